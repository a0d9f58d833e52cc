/*
 * Tracks paging through info screens with a total count and a current index starting at 0. next
 * and back move one step, and at either end they return false and leave the index unchanged. The
 * win-line accessors skip the leading screens: three when hasOtherSymbolsPage is set and two
 * otherwise.
 */
package mobi.telredor.gog.data;

public class InfoScreen {
	private int totalScreens;
	private int currentScreenIndex;
	private boolean hasOtherSymbolsPage;

	public InfoScreen(boolean hasOtherSymbolsPage) {
		totalScreens = 0;
		currentScreenIndex = 0;
		this.hasOtherSymbolsPage = hasOtherSymbolsPage;
	}

	/**
	 * For example 7 screens with the flag give 4 win-line pages, and 6 screens without it also
	 * give 4.
	 */
	public int getTotalWinLinePages() {
		if (hasOtherSymbolsPage) {
			return totalScreens - 3;
		}
		return totalScreens - 2;
	}

	/**
	 * Screen index 3 with the flag maps to win-line index 0; screens before the win-line pages
	 * give negative values.
	 */
	public int getCurrentWinLineIndex() {
		if (hasOtherSymbolsPage) {
			return currentScreenIndex - 3;
		}
		return currentScreenIndex - 2;
	}

	public boolean isLastScreen() {
		return currentScreenIndex == totalScreens - 1;
	}

	public boolean isFirstScreen() {
		return currentScreenIndex == 0;
	}

	public boolean next() {
		boolean can = false;
		if (!isLastScreen()) {
			currentScreenIndex++;
			can = true;
		}

		return can;
	}

	public boolean back() {
		boolean can = false;
		if (!isFirstScreen()) {
			currentScreenIndex--;
			can = true;
		}

		return can;
	}

	/**
	 * @return the totalScreens
	 */
	public int getTotalScreens() {
		return totalScreens;
	}

	/**
	 * @param totalScreens
	 *            the totalScreens to set
	 */
	public void setTotalScreens(int totalScreens) {
		this.totalScreens = totalScreens;
	}

	/**
	 * @return the currentScreenIndex
	 */
	public int getCurrentScreenIndex() {
		return currentScreenIndex;
	}

	/**
	 * @param currentScreenIndex
	 *            the currentScreenIndex to set
	 */
	public void setCurrentScreenIndex(int currentScreenIndex) {
		this.currentScreenIndex = currentScreenIndex;
	}

	public boolean isHasOtherSymbolsPage() {
		return hasOtherSymbolsPage;
	}
}
