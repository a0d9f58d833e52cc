/*
 * Wraps a list of notification items that AddItem appends to. getArrData returns the live list,
 * and setArrData swaps in the caller's list, which later AddItem calls then change.
 */
package mobi.telredor.gog.data;

import java.util.ArrayList;
import java.util.List;

import mobi.telredor.gog.commonpacket.NotificationSP;

public class NotificationData {
    private List<NotificationSP.NotiItem> arrData;

    public NotificationData() {
        arrData = new ArrayList<>();
    }

    public void AddItem(NotificationSP.NotiItem data) {
        arrData.add(data);
    }

    public List<NotificationSP.NotiItem> getArrData() {
        return arrData;
    }

    public void setArrData(List<NotificationSP.NotiItem> arrData) {
        this.arrData = arrData;
    }

}
