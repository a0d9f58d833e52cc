/*
 * Turns a JSON list of notification entries into Item objects and hands each one to the native
 * handler for scheduling. updateData parses the text and appends the entries to listItem.
 * ActiveNotification then walks that list, converts each time string into a Calendar and passes
 * id, title, content, trigger millis, repeat and image to showNotification. listItem is the only
 * state the two share, so ActiveNotification schedules nothing until updateData has added entries.
 */
package mobi.telredor.gog;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Calendar;

public class Notification {
	public static final String Type = "notification";
	/**
	 * This list only grows: each parse appends to it, so parsing the same JSON twice gives
	 * duplicate items and duplicate schedule calls.
	 */
	private Array<Item> listItem = new Array<Notification.Item>();
	
	/* MOCK */
	public String data = "{\"data\":[" +
			"{\"id\":\"1\",\"name\":\"missing 1\",\"title\":\"Slot 777\",\"content\":\"Your luck is ready\",\"image\":\"1\",\"time\":\"after@0:1\",\"repeat\":\"0\",\"active\":1}," +
			"{\"id\":\"2\",\"name\":\"missing 2\",\"title\":\"Slot 777\",\"content\":\"Feel like winning, let's spin\",\"image\":\"-1\",\"time\":\"after@0:3\",\"repeat\":\"0\",\"active\":1}," +
			"{\"id\":\"3\",\"name\":\"missing 3\",\"title\":\"Slot 777\",\"content\":\"We're missing you\",\"image\":\"-1\",\"time\":\"after@1\",\"repeat\":\"0\",\"active\":1}," +
			"{\"id\":\"5\",\"name\":\"Log-in time reward\",\"title\":\"Slot 777\",\"content\":\"Free chips in game\",\"image\":\"1\",\"time\":\"after@1:3\",\"repeat\":\"3\",\"active\":1}," +
			
			"{\"id\":\"6\",\"name\":\"Event\",\"title\":\"Slot 777 - Event ABC\",\"content\":\"It's Event time now, let's join\",\"image\":\"0\",\"time\":\"12\",\"repeat\":\"0\",\"active\":1}," +
			"{\"id\":\"7\",\"name\":\"Ending Event\",\"title\":\"Slot 777 - Hurry up\",\"content\":\"24 hours left for event ABC\",\"image\":\"-1\",\"time\":\"13\",\"repeat\":\"0\",\"active\":1}," +
			"{\"id\":\"8\",\"name\":\"Promotion\",\"title\":\"Slot 777 - Promotion\",\"content\":\"(update)\",\"image\":\"0\",\"time\":\"14\",\"repeat\":\"0\",\"active\":1}," +
			"{\"id\":\"9\",\"name\":\"Ending Promotion\",\"title\":\"Slot 777 - Promotion\",\"content\":\"Last change for bonus chip refill\",\"image\":\"-1\",\"time\":\"13:30\",\"repeat\":\"0\",\"active\":1}" +
			"]" +
			"}";
	/* END MOCK */
	
	public void updateData(String data) {
		ParsingData(data);
	}
	
	/**
	 * Parses the JSON passed in strData. An empty string leaves the list
	 * unchanged.
	 */
	private void ParsingData(String strData) {
		if (!strData.equals("")) {
			Item item;
			Calendar curTime = Calendar.getInstance();
			System.out.println("Current Time: "+curTime.getTime());
			JsonReader reader = new JsonReader();
			JsonValue dataList = reader.parse(strData).get("data");
			for(JsonValue node : dataList.iterator()) {
				item = new Item();
				// id, image, repeat and active must hold decimal integers, or Integer.parseInt
				// throws and the remaining entries are not added.
				item.id = Integer.parseInt(node.getString("id"));
				item.name = node.getString("name");
				item.title = node.getString("title");
				item.content = node.getString("content");
				item.image = Integer.parseInt(node.getString("image"));
				item.time = node.getString("time");
				item.repeat = Integer.parseInt(node.getString("repeat"));
				// A value above zero marks the item active; zero or less leaves the default false.
				if (Integer.parseInt(node.getString("active")) > 0) {
					item.active = true;
				}
				listItem.add(item);
			}
		}
	}
	
	public void ActiveNotification() {
		String[] timer;
		Calendar alarm;
		
		for (Item item : listItem) {
			if (item.active) {
				timer = item.time.split("@");
				alarm = Calendar.getInstance();
				// after@H or after@H:M is relative to now: after@1:3 adds one hour and three
				// minutes, after@1 adds one hour, and Calendar.add rolls into the next day as
				// needed.
				if ("after".equals(timer[0])) {
					timer = timer[1].split(":");
					if (timer.length > 1) {
						alarm.add(Calendar.HOUR_OF_DAY, Integer.parseInt(timer[0]));
						alarm.add(Calendar.MINUTE, Integer.parseInt(timer[1]));
					}
					else {
						alarm.add(Calendar.HOUR_OF_DAY, Integer.parseInt(timer[0]));
					}
				}
				else {
					// Otherwise the value is a clock time today: 13:30 sets 13:30 and 12 sets
					// 12:00, and both keep the current seconds and milliseconds. A time already
					// past today is not moved to tomorrow.
					timer = timer[0].split(":");
					if (timer.length > 1) {
						alarm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timer[0]));
						alarm.set(Calendar.MINUTE, Integer.parseInt(timer[1]));
					}
					else {
						alarm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timer[0]));
						alarm.set(Calendar.MINUTE, 0);
					}
				}
				item.alarm = alarm;
				System.out.println("Notifications| -> id: "+item.id
						+", name: "+item.name
						+", title: "+item.title
						+", content: "+item.content
						+", image: "+item.image
						+", repeat: "+item.repeat
						+",\n time: "+item.time+" -> alarm: "+item.alarm.getTime()+", milisTime: "+item.alarm.getTimeInMillis());
				
				GOGGame.game.getNativeHandler().showNotification(item.id, item.title, item.content, item.alarm.getTimeInMillis(), item.repeat, item.image);
			}
			else {
				// inactive items are scheduled in the past, one day back
				alarm = Calendar.getInstance();
				alarm.add(Calendar.DATE, -1);
				// repeat is forced to 0 here, whatever item.repeat holds.
				GOGGame.game.getNativeHandler().showNotification(item.id, item.title, item.content, alarm.getTimeInMillis(), 0, item.image);
			}
		}
	}
	
	private class Item {
		public int id;
		public String name, title, content, time;
		public Calendar alarm;
		public boolean active;
		public int image;
		public int repeat = 0;
	}
}
