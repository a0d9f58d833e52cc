/*
 * Shows a one-line broadcast strip with a player name, a prize amount and an avatar, which pops
 * open, holds and then collapses. The shared game flag Broadcast_isRunning makes ShowBroadcast
 * ignore calls while a strip is playing. When an animation ends, it removes the first entry of the
 * game's Broadcast_Text queue and shows the next one if any remains, so that entry is treated as
 * the message just displayed. Avatars are downloaded in the background and cached as actors, and
 * their textures are disposed when the cache grows past 50 or when clear() runs.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Logger;

import java.util.ArrayList;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.data.RemoteSprite;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.IDownloadListener;
import mobi.telredor.gog.utils.TextUtils;

public class BroadcastDialog extends Group {

	protected Logger logger = new Logger("Login Buband", Config.LOG_LEVEL);

	public static int WIDTH_DEFAULT = 2330;
	public static int HEIGHT_DEFAULT = 120;
	private Table scrollTable;
	private ScrollPane scrollviewer;

	public BroadcastDialog(Vector2 gPos, Vector2 gSize) {
		init(gPos, gSize);
	}

	private int count;
	private JsonActor avatar;
	private Label label;
	private Vector2 name_center;
	private Vector2 prize_center;

	private void init(Vector2 gPos, Vector2 gSize) {
		listAvatar = new ArrayList<JsonActor>();
		// The origin sits at the strip's right edge, so the horizontal scale animations grow and
		// shrink toward that edge.
		setOrigin(gPos.x + gSize.x, gPos.y);
		float custom_scale = 0.7f;
		Texture tt = Assets.getTexture("world/screens/notification/textbg.ep");

		 Sprite bg = new Sprite(tt);

		bg.setFlip(false, true);

		JsonActor actor = new JsonActor(bg);

		// The texture is scaled by 2.5 and then by 0.7, so it ends up 1.75 times its size; a
		// 400-pixel-wide texture becomes 700.
		actor.setSize(actor.getWidth() * 2.5f, actor.getHeight() * 2.5f);
		actor.setSize(actor.getWidth() * custom_scale, actor.getHeight() * custom_scale);

		// This right-aligns the background with the given area.
		actor.setPosition(gPos.x + gSize.x - actor.getWidth(), gPos.y);

		addActor(actor);

		// creat Label name
		name = new Label("name", style_normal);

		name.setPosition(gPos.x + gSize.x - actor.getWidth() + 300,gPos.y + 65);
		name.setFontScale(custom_scale);
		addActor(name);
		// These centers are saved so that each new name can be re-centered on the same point after
		// its width changes.
		name_center = new Vector2(name.getX(Align.center), name.getY(Align.center));

		// creat Label prize
		prize = new Label("#prize", style_normal);
		prize.setPosition(gPos.x + gSize.x - actor.getWidth() + 250,
				gPos.y + 120);
		prize.setFontScale(custom_scale);
		addActor(prize);
		prize_center = new Vector2(prize.getX(Align.center), prize.getY(Align.center));

		// start collapsed until a broadcast is shown
		ScaleToAction scale1 = new ScaleToAction();
		scale1.setDuration(0);
		scale1.setScale(0, 0);
		// A zero-duration scale to 0 hides the whole strip until the first broadcast plays.
		addAction(scale1);

		avatar = new JsonActor();
		avatar.setBounds(gPos.x + gSize.x - actor.getWidth() + 19, gPos.y + 35, 184, 184);
		avatar.setScale(custom_scale);
		addActor(avatar);
		GOGGame.game.Broadcast_isRunning = false;
	}

	private String space = "                                              \t\t\t\t\t\t\t \t\t\t\t                                                                                    ";
	private String urlAvatar = "https://avatars.example/avatar.jpg";

	private Label name;
	private Label prize;

	private Label.LabelStyle style_normal = new Label.LabelStyle(GOGGame.game.getMainScreen().getAachenFont(),
			Color.WHITE);
	private Label.LabelStyle style_green = new Label.LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.valueOf("#00ff00"));
	private Label.LabelStyle style_red = new Label.LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.valueOf("#ff0000"));
	private ArrayList<JsonActor> listAvatar;

	public void ShowBroadcast(String des) {
		// While one strip is animating, other calls return without effect; queued messages are
		// shown later by the nextBroadcast action.
		if(!GOGGame.game.Broadcast_isRunning)
		{
			GOGGame.game.Broadcast_isRunning = true;

				// format: name|prize|avatarUrl
				String[] arrDes = des.split("\\|");
				// des must split on "|" into at least three parts, and the second part must parse
				// as a long.
				String value_name = arrDes[0];
				String value_prize = arrDes[1];
				String value_urlAvatar = arrDes[2];
				// Names longer than 15 characters are cut to 13 characters plus "...", which gives
				// 16.
				if (value_name.length() > 15) {
					value_name = TextUtils.getFirstCharacter(value_name, 13) + "...";
				}

				name.setText(value_name);
				// The width is estimated at 20 per character and then re-centered on the saved
				// anchor; the prize only gets a width of 28 per character and keeps its position.
				name.setWidth(name.getText().length() * 20);
				name.setPosition(name_center.x, name_center.y, Align.center);

				prize.setText(TextUtils.formatMoney_to1000(Long.parseLong(value_prize)));
				prize.setWidth(prize.getText().length() * 28);

				updateAvatar(value_urlAvatar, avatar);

				// The strip snaps to zero width, swings open over 0.2 s and later collapses over
				// 0.1 s.
				ScaleToAction scale1 = new ScaleToAction();
				scale1.setDuration(0);
				scale1.setScale(0, 1);

				ScaleToAction scale2 = new ScaleToAction();
				scale2.setDuration(0.2f);
				scale2.setScale(1, 1);
				scale2.setInterpolation(Interpolation.swingOut);

				ScaleToAction scale3 = new ScaleToAction();
				scale3.setDuration(0.1f);
				scale3.setScale(0, 1);
				scale3.setInterpolation(Interpolation.sineOut);

			Action nextBroadcast = new Action() {
				@Override
				public boolean act(float delta) {
					// This drops the message just shown, clears the running flag and starts the
					// next queued message, if one exists, with the same animation.
					if(GOGGame.game.Broadcast_Text.size() > 0)
					{
						GOGGame.game.Broadcast_Text.remove(0);
						GOGGame.game.Broadcast_isRunning = false;
						if(GOGGame.game.Broadcast_Text.size() > 0)
						{
							ShowBroadcast(GOGGame.game.Broadcast_Text.get(0));
						}
					}

					return true;
				}
			};

			// The total sequence is a 2 s delay, the open animation, a 2 s hold, the collapse and
			// then the queue step.
			SequenceAction sachild = new SequenceAction(new DelayAction(2),scale1,scale2);
			SequenceAction sa = new SequenceAction(sachild,new DelayAction(2),scale3,nextBroadcast);

			addAction(sa);
		}
	}

	private void updateAvatar(String urlAvatar, final JsonActor avatars) {
		// Once the cache holds more than 50 avatars, every cached texture is disposed and the list
		// is emptied.
		if (listAvatar.size() > 50) {
			for (JsonActor jsonActor : listAvatar) {
				jsonActor.getSprite().getTexture().dispose();
			}
			listAvatar.clear();
		}
		String fileName = FileUtils.getFileNameFromURLFacebook(urlAvatar);
		boolean isLoaded = false;
		// This looks up a cached avatar whose actor name equals the file name derived from the
		// URL, and reuses its sprite.
		for (JsonActor aAvatar : listAvatar) {
			if (aAvatar.getName().equals(fileName)) {
				avatars.setSprite(aAvatar.getSprite());
				isLoaded = true;
				break;
			}
		}

		if (!isLoaded) {
			final RemoteSprite newAvatar = new RemoteSprite();
			FileUtils.startDownloadAvatar(newAvatar, urlAvatar, new IDownloadListener() {

				@Override
				public void processing(float percent) {

				}

				@Override
				public void failed(Throwable t) {
					t.printStackTrace();
				}

				@Override
				public void completed(final FileHandle file) {
					// The sprite is loaded inside postRunnable so that texture creation happens on
					// the render thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							newAvatar.setFileName(file.path());
							newAvatar.setUrl(urlAvatar);
							newAvatar.loadSpriteFromFile();
							if (newAvatar.getSprite() != null) {
								JsonActor aAvatar = new JsonActor(
										new Sprite(newAvatar.getSprite()));
								// New cache entries are named by the downloaded file's path.
								aAvatar.setName(file.path());
								listAvatar.add(aAvatar);
								avatars.setSprite(aAvatar.getSprite());
							}
						}
					});
				}

			}, RemoteSprite.TypeRemote.fb);
		}
	}

	@Override
	public void clear() {
		// Cached avatar textures are disposed before the group's children and actions are cleared.
		if (listAvatar.size() > 0) {
			for (JsonActor jsonActor : listAvatar) {
				jsonActor.getSprite().getTexture().dispose();
			}
		}
		super.clear();
	}
}
