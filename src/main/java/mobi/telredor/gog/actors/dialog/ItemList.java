/*
 * Holds one listed game's name, icon URL, install URL and data string.
 */
package mobi.telredor.gog.actors.dialog;

class ItemList {
    public String data;
    public String gameName;
    public String iconUrl;
    public String urlInstall;
}
