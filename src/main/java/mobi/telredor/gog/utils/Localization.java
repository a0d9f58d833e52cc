/*
 * Supplies every piece of user-facing text in two languages, English and Vietnamese, through the
 * Translator enum. Each constant stores both strings, and toString picks one from Config.language
 * at call time. When the chosen text is null, empty or "~" (the rules of TextUtils.isNullOrEmpty),
 * it falls back to English. getText is a static way to reach the same lookup. The setters change
 * the constants' text while the program runs, so the change is seen by every caller that reads the
 * same constant.
 */
package mobi.telredor.gog.utils;

import mobi.telredor.gog.Config;

public class Localization {

	/**
	 * Only two values; Translator.toString's switch handles both, and each selects one of the two
	 * stored strings.
	 */
	public enum Language {
		VN, EN
	};

	/**
	 * The constructor arguments are in the order (English, Vietnamese). Because toString is
	 * overridden, string concatenation and String.valueOf give the localized text; name() still
	 * gives the constant's identifier.
	 */
	public enum Translator {
		/**
		 * Both strings are empty, so toString returns "" in either language: the fallback only
		 * swaps in an English text that is itself empty.
		 */
		NULL("", ""),

		HELLO("Hello", "Xin chào"),

		OUT_OF_COIN_TITLE("More coin, more fun", "Thêm xèng thêm vui"),

		BUY_COIN("Buy coin", "Mua xèng"),

		SLOT_GAIN_BONUS("You've just got one mini game", "Bạn được tham gia một trò chơi nhỏ"),

		/**
		 * The Vietnamese text is null, so in VN mode toString falls back to "Slots"; EMAIL and OK
		 * below rely on the same fallback.
		 */
		GAME_NAME("Slots", null), 
		
		CONFIRM_INSTALL_UPDATE("This version is old, download update?", "Phiên bản này đã cũ, bạn có muốn cập nhật?"),
		
		CHANGE_BET("Change Bet", "Đặt Cược"),
		
		CHANGE("Change", "Đổi"),

		CREATE_ROOM("Create Table", "Tạo bàn"),

		QUICK_JOIN("Quick Play", "Vào nhanh"),

		GO_TO("Go To", "Đến phòng"),

		GAME_MODE("Game Mode", "Chế độ"),

		NO_PLAYER("Number Of Player", "Số người chơi"),

		MONEY_TYPE("Money Type", "Loại tiền"),

		PASSWORD("Password", "Mật khẩu"),

		ROOM_NO("Room", "Phòng"),

		NO_VIEWER("Viewer", "Người xem"),

		MONEY_TYPE_GOLD("Gold", "Vàng"),

		MONEY_TYPE_COIN("Coin", "Xu"),

		BET("Bet", "Cược"),

		MODE_GROUP_BY_GROUP("Group By Group", "Binh Ăn Chi"),

		MODE_HOST_COMPARE("Host Compare", "Binh Làm Cái"),

		GO("Go !!", "Đi !!"),

		RANDOM("Random", "Ngẫu nhiên"),

		NORMAL("Normal", "Thông thường"),

		SETTING("Setting", "Cấu hình"),

		STANDUP("Stand Up", "Đứng lên"),

		QUIT("Quit", "Thoát"),

		LOGGED_ON_OTHER_DEVICE("Your account is currently logged on other device", "Tài khoản của bạn hiện đang được đăng nhập trên thiết bị khác"),

		EMAIL_HINT("Enter your email", "Nhập email"),

		PASSWORD_HINT("Enter password", "Nhập mật khẩu"),

		CONFIRM_PASSWORD_HINT("Retype password", "Xác nhận mật khẩu"),

		WRONG_PASSWORD("Wrong password!", "Mật khẩu không đúng!"),

		INPUT_ROOM_NO("Please enter room number", "Vui lòng nhập số phòng"),

		GAME_ID("Game ID", "Game ID"),

		GAME_TLMN("Tiến Lên Miền Nam", "Tiến Lên Miền Nam"),

		GAME_BINH("Binh Xập Sám", "Binh Xập Sám"),

		NOT_ENOUGH_GOLD("Your gold must be at least 2 x table gold", "Số vàng trong tài khoản phải gấp đôi số tiền cược"),

		NOT_ENOUGH_CHIP("Your chip must be at least 2 x table chip", "Số xu trong tài khoản phải gấp đôi số tiền cược"),

		SOUND("Sound", "Âm thanh"),

		MUSIC("Music", "Nhạc nền"),

		CHAT("Chat", "Tán gẫu"),
		
		NOTIFICATION("Notification", "Nhận thông báo"),

		LOGIN("Login", "Đăng nhập"),

		LOGIN_FAILED("Login failed", "Đăng nhập thất bại"),

		LOGOUT("Logout", "Đăng xuất"),

		SUPPORT("Support", "Hỗ trợ"),

		HELP("Help", "Luật chơi"),

		LANGUAGE("Language", "Ngôn ngữ"),

		VERSION("Version", "Bản"),

		EMAIL("support@studio.example", null), EMAIL_SUBJECT("[GOG] Feedback from user", "[GOG] Thư phản hồi từ người dùng"),

		CONNECTION_TIMEOUT("Can't connect to server", "Không thể kết nối tới máy chủ"),

		NO_INTERNET_CONNECTION("No internet connection", "Không có kết nối mạng"), 
		
		ERROR_PACKET_RECEIVED("Please update the latest version first", "Vui lòng cập nhật phiên bản mới nhất"),

		DISCONNECTED("You have disconnected from server", "Bạn đã bị ngắt kết nối từ máy chủ"), 
		
		DISCONNECTED_BY_LOG("You have logged in on other device", "Bạn đã đăng nhập từ một thiết bị khác"),

		ALL_USER_NOT_READY("All player must ready to start game!", "Tất cả người chơi chưa sẵn sàng!"), 
		
		CANT_NOT_CONNECTED("Servers is in maintenance, please come back later", "Server đang bảo trì, vui lòng quay lại sau"), 
		
		NOT_VALID_CARDS("Not valid cards!", "Bài không hợp lệ!"),

		SERVER_FULL("Server is full", "Máy chủ đã đầy"),
		
		DOWNLOADING_UPDATE("Downloading update...", "Đang tải cập nhật..."),

		DOWNLOADING_ASSETS("Downloading resources...", "Đang tải dữ liệu..."),
		
		UNZIPPING("Unzipping...", "Đang giải nén..."),

		PLEASE_WAIT("Please wait...", "Vui lòng đợi..."),

		DOWNLOAD_ERROR("Can't update, please try again!", "Cập nhật thất bại, xin vui lòng thử lại"),

		COMING_SOON("Coming soon!", "Sắp ra mắt!"),

		DOWNLOAD_WITHOUT_WIFI_CONFIRM("You are not connected to WiFi network, continue download?", "Bạn có muốn tải cập nhật bằng 3G?"),
		
		INPUT_NUMBER_ONLY("Please input numbers", "Chỉ được nhập số"),
		
		CANT_CHECK_VERSION("Can't check version", "Không thể kiểm tra phiên bản"),
		
		CANT_CHECK_ASSETS("Can't check assets", "Không thể kiểm tra tài nguyên"), 
		
		CANT_JOIN_ROOM("Can't join room", "Không thể vào phòng"),

		YES("Yes", "Có"),
		
		NO("No", "Không"),
		
		OK("OK", null),
		
		NOT_VALID("Not valid!", "Không hợp lệ"),
		
		RETRY("Retry", "Thử lại"),

		CONFIRM_EXIT("Are you sure you want to exit?", "Bạn có muốn thoát game?"),
		
		CONFIRM_QUIT_ROOM("Are you sure you want to quit room?", "Bạn có muốn thoát khỏi phòng?"),
		
		CONFIRM_STAND_UP("Are you sure you want to standup?", "Bạn có muốn đứng lên?"),
		
		CONFIRM_KEEP_ACCOUNT("Do you want to keep Guest account?", "Bạn có muốn giữ lại thông tin tài khoản Guest?"),

		GAME_MAINTENANCE("This game is maintaining, please try again later!", "Nơi này đang bảo trì, quay lại sau nhé!"),
		
		GAME_MAINTENANCE_STARTUP("Server is maintaining, please try again later!", "Server đang bảo trì, quay lại sau nhé!"),
		
		FUNCTION_MAINTENANCE("This function is maintaining, please try again later!", "Chức năng này đang bảo trì, quay lại sau nhé!"),

		GAME_BUILDING("This place is building, please try again later!", "Nơi này đang được xây dựng, quay lại sau nhé!"),
	
		TAKE_SCREENSHOT_BEFORE_SHARE("Please take screenshot first", "Vui lòng chụp ảnh màn hình trước"), 
		
		NEED_NATIVE_TO_SHARE_FB("Please install Facebook App", "Vui lòng cài đặt ứng dụng Facebook"),

		SHARING_COMPLETED("Sharing completed", "Chia sẻ thành công"),
		
		SHARING_ERROR("Can't share this time", "Có lỗi khi chia sẻ"),
		
		INVITATION_MESSAGE("Play time!", "chặt heo mỏi tay"),
		
		/**
		 * The trailing space keeps text appended directly after this one separated;
		 * CAN_NOT_ACCESS_AREA and LEVEL_REQUIREMENT also end in a space.
		 */
		RECIEVE_BONUS_MONEY("You recieve bonus money ", "Bạn nhận được tiền thưởng "),
		
		FRIEND_LIST("Friend List", "Danh sách bạn"),
		
		FRIENDS("Friends", "Bạn bè"),
		
		LOBBY("Lobby", "Phòng chờ"),
		
		FRIEND_REQUESTS("Requests", "Lời mời"),
		
		SHARE_FB_CONFIRM("Share this moment with your friends?", "Bạn có muốn chia sẻ khoảnh khắc này với bạn bè?"),
		
		LEVEL_UP_CONGRAZ("Congratulations, you've reached the next level!", "Chúc mừng bạn đã lên cấp!"),

		CAN_NOT_SYNC("Can not sync", "Không được đồng bộ."),

		TRADE_SUCCESS("Thank your. Your purchase was successful.", "Xin cảm ơn. Giao dịch của bạn đã thành công."), 

		TRADE_FAILED("Purchase failed.", "Giao dịch thất bại."),

		PAYMENT_VERIFY_FAILED("Purchase failed.", "Giao dịch thất bại."), 
		
		ENTER_CODE("Enter code", "Nhập code"), 
		
		CONFIRM("Confirm", "Xác nhận"),

		SUCCESSFUL("successful", "thành công"), 
		
		FAILED("failed", "không thành công"), 

		DAYS("days", "ngày"), 

		SPIN_TIMES("times", "lượt quay"), 
		
		EMAIL_REGISTERED("The account was registered", "Tài khoản đã được đăng kí"), 
				
		/**
		 * The embedded \n characters become line breaks wherever the text is drawn, and the two
		 * languages break into a different number of lines.
		 */
		REGISTER_SUCCESS("Success\nplease active from your mail!\nemail just active in 24h", "Kích hoạt tài khoản qua email của bạn.\n Để hoàn thành đăng kí\nEmail kích hoạt chỉ hoạt động trong 24h"),
		
		PASSWORDS_NOT_SAME("Password confirn not same !", "Mật khẩu xác nhận không giống\n vui lòng kiểm tra lại."), 
		
		PASSWORDS_REQUIREMENT("Password requirement from\n 6 to 30 characters", "Mật khẩu phải từ 6 đến 30 kí tự."), 
		
		EMAIL_OR_PASSWORDS_WORNG("Email or password incorrect", "Email hoặc mật khẩu không chính xác."),

		EMAIL_NOT_ACTIVE("Email not active\nPlease check your mail", "Email chưa được kích hoạt/nhãy check mail của bạn"),
		
		END_GAME("END GAME", "K\u00ea\u0301t thu\u0301c game"),
		
		YOUR_BONUS("your bonus", "\u0110i\u00ea\u0309m th\u01b0\u01a1\u0309ng c\u1ee7a b\u1ea1n"),
				
		CAN_NOT_ACCESS_AREA("You can not access this area. ", "Bạn không thể vào khu vực này"),
		
		LEVEL_REQUIREMENT("Level requirement:  ", "Yêu cầu cấp độ: "),
		
		PAYMENT_DIALOG_TITLE("Buy chip", "Nạp xu"),
		
		INAPP_PAYMENT_NOT_AVAILABLE("In app payment is not available for your device", "Thiết bị của bạn không hổ trợ thanh toán"),
				
		CONGRATULATION("CONGRATULATION!", "Chúc mừng!"),
		
		TOTAL("Total:", "Tổng cộng:"),
		
		WIN("Win:", "Thắng:"),
		
		BONUS("Bonus:", "Thưởng:"),
		
		CHOOSE_TYPE_SERVICE("Choose service", "Chọn loại thanh toán");
			
		/**
		 * These fields are not final and belong to the single instance of each constant, so the
		 * setters' changes last for the rest of the process. The "" initializers are always
		 * overwritten by the constructor.
		 */
		String mEN = "";
		String mVN = "";

		/**
		 * Stores the arguments as given; null is allowed and is only resolved to English when the
		 * text is read.
		 */
		Translator(String en, String vn) {
			mEN = en;
			mVN = vn;
		}

		@Override
		public String toString() {
			// out stays null only if the switch matches no case; the fallback below then covers
			// it.
			String out = null;

			// Config.language is read on every call, so changing it takes effect on the next
			// lookup without rebuilding anything. A null Config.language makes the enum switch
			// throw NullPointerException.
			switch (Config.language) {
			case VN:
				out = mVN;
				break;

			case EN:
				out = mEN;
				break;
			}

			// Fall back to English when there is no translation
			if (TextUtils.isNullOrEmpty(out))
				out = mEN;

			// Example: with VN selected, GAME_NAME gives mVN = null, so isNullOrEmpty is true and
			// "Slots" is returned. With EN selected, the English text is returned even when it is
			// empty.
			return out;
		}
		
		/**
		 * Replaces both texts at once; passing null, "" or "~" for vn makes VN mode show the
		 * English text.
		 */
		public void setText(String en,String vn){
			this.mEN = en;
			this.mVN = vn;
		}

		public void setEnglish(String en) {
			mEN = en;
		}

		public void setVietnamese(String vn) {
			mVN = vn;
		}

	}

	/**
	 * Get text of a translator entry in the current language
	 */
	public static String getText(Translator trl) {
		// Same result as trl.toString(), so it shares the fallback rule.
		return trl.toString();
	}
}
