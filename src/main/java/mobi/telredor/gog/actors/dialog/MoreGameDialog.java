/*
 * Shows a popup listing other games as a row of icons with names that scrolls sideways; tapping an
 * entry opens its install link. init builds the fixed parts from a layout JSON and atlas: a
 * dimming backdrop, backgrounds, labels, a close button, and the size and position of the scroll
 * area. init must run before Show, because Show and UpdateData use bs, style_Aachen, region,
 * sizePanel and posPanel. Show sends an HTTP request and plays a scale-in animation; the response
 * is passed to UpdateData on the render thread, which parses it and rebuilds group_scoll. Each
 * icon starts from a saved local file, and urlImage fills it from its download when no saved copy
 * existed; hide reverses the animation and then hides everything.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.commonpacket._UserInfo;
import mobi.telredor.gog.data.RemoteSprite;
import mobi.telredor.gog.data.RemoteSprite.TypeRemote;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.FileUtils;
import mobi.telredor.gog.utils.IDownloadListener;
import mobi.telredor.gog.utils.TextUtils;

/**
 * Hộp thoại giới thiệu các game khác
 */

public class MoreGameDialog extends Group {

    //================================================ ITEM DATA MODEL
    class ItemList {
        /**
         * UpdateData fills these by position from each entry of the response: name, icon URL,
         * install URL, then data.
         */
        String data;
        String iconUrl;
        String iconVer ;
        String urlInstall;
        String gameName;
    }
    /**
     * UpdateData makes a new container on each call, so entries from an earlier response do not
     * carry over.
     */
    class MoreGameContainer {
        Array<ItemList> moregame = new Array<ItemList>();
    }

    //================================================ VARIABLE DEFAUL
    private BlackScreenActor bs;
    /**
     * Renderer supplied by the caller and given to a new backdrop each time init runs.
     */
    private ShapeRenderer renderer_default;
    /**
     * Holds only the scroll panel; UpdateData clears and refills it, so a new response replaces
     * the list instead of adding to it.
     */
    private Group group_scoll;
    private Group group_info;
    private Label.LabelStyle style_Aachen;
    private TextureAtlas region;
    private ScrollPane panel_info;
    private MoreGameContainer jsonData;
    /**
     * Side of each game tile in world units; the icon fills this square and the tile is made 100
     * taller to fit the name below.
     */
    private static float SizeSympol = 500;
    //================================================ SETTING BIG PANEL

    //vị trí panel
    private Vector2 posPanel;
    // kích thước panel
    private Vector2 sizePanel;

    /**
     * Only stores the renderer; nothing is built until init is called.
     */
    public MoreGameDialog(ShapeRenderer renderer) {
        renderer_default = renderer;

    }

    /**
     * Safe to call again to rebuild: clear drops this group's children and the old sub-groups are
     * emptied before they are replaced.
     */
    public void init() {
        clear();
        if (group_info != null) {
            group_info.clear();
            group_scoll.clear();
        }
        // tạo mới
        group_info = new Group();
        group_scoll = new Group();

        style_Aachen = new Label.LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.WHITE);
        // Backdrop of 70% black over the whole world; a tap on it only plays the cancel sound, so
        // tapping outside the panel does not close the dialog.
        bs = new BlackScreenActor(renderer_default, new Color(0f, 0f, 0f, 0.7f));
        bs.setBounds(0, 0, GOGGame.worldWidth, GOGGame.worldHeight);
        bs.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GOGGame.game.playTouchCancelSound();

            }

        });
        addActor(bs);
        //json bố cục màn hình more game
        JsonContainer container = Assets.getJson("world/screens/more_game/more_game.json");
        //texture atlats
        region = Assets.getAtlas("world/screens/more_game/more_game.pack");
        // The "config" entry is never drawn and only defines the scroll area: its size times 2.5,
        // centred on the screen mid-point and then shifted by its x,y. Example: a 400x200 config
        // at (0,0) with mid-point (960,540) gives a 1000x500 panel at (460,290).
        Array<JsonSprite> dataArr = container.getBounds();
        for (JsonSprite data : dataArr) {
            if (data.getName().equals("config")) {
                // tính kích thước panel
                sizePanel = new Vector2(data.getWidth() * 2.5f, data.getHeight() * 2.5f);
                //tính vị trí panel
                posPanel = new Vector2(GOGGame.getMidPointX() - data.getWidth() * 2.5f / 2 + data.getX(), GOGGame.getMidPointY() - data.getHeight() * 2.5f / 2 + data.getY());
            }
        }
        // set background cho more game
        for (JsonSprite data : container.getBackgrounds()) {
            // Backgrounds are not centred: their x,y is an offset from the screen mid-point to the
            // actor's corner, and their size is scaled by 2.5.
            JsonActor actor = new JsonActor(data);
            actor.setSize(data.getWidth() * 2.5f, data.getHeight() * 2.5f);
            actor.setPosition(GOGGame.getMidPointX() + data.getX(), GOGGame.getMidPointY() + data.getY());
            switch (data.getName()) {

            }
            group_info.addActor(actor);
        }

        for (JsonSprite data : container.getLabels()) {
            JsonLabel label;
            // A colour in the layout gets its own style with the Aachen font, otherwise the shared
            // white style is used; either way the entry's name is shown as the text.
            if (data.getColor() != null) {
                label = new JsonLabel(data, "", new Label.LabelStyle(GOGGame.game.getMainScreen().getAachenFont(), Color.valueOf(data.getColor())));
            } else {
                label = new JsonLabel(data, data.getName(), style_Aachen);
            }
            label.setText(data.getName());
            label.setPosition(GOGGame.getMidPointX() + data.getX(), GOGGame.getMidPointY() + data.getY());
            // A scaleX of zero counts as unset and keeps the font's default scale.
            if (data.getScaleX() != 0) {
                label.setFontScale(data.getScaleX());
            }
            if (data.getIsWrap()) {
                label.setWrap(true);
            }
            group_info.addActor(label);
        }
        for (JsonSprite data : container.getControls()) {
            if (data.getName().equals("button_close")) {
                // Only the control named button_close is built; its own size is scaled by 2.5, and
                // its click plays the cancel sound and runs hide.
                ButtonActor actor = new ButtonActor(data);
                actor.setSize(actor.getWidth() * 2.5f, actor.getHeight() * 2.5f);
                actor.setPosition(GOGGame.getMidPointX() + data.getX(), GOGGame.getMidPointY() + data.getY());
                actor.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        GOGGame.game.playTouchCancelSound();
                        hide();
                    }
                });
                group_info.addActor(actor);
            }
        }

        // Starts hidden until Show. group_info is added before group_scoll, so the scroll panel
        // draws over the backgrounds and labels.
        setVisible(false);
        addActor(group_info);
        addActor(group_scoll);
    }

    // hàm update data bên trong panel ( ảnh, link game)
    public void UpdateData(String datastr) {
        // Expects a JSON array whose elements each hold at least four strings; a parse error or
        // missing value closes the progress dialog and returns before the panel is rebuilt.
        try {
            jsonData = new MoreGameContainer();
            JsonValue root = new JsonReader().parse(datastr);
            // Values are read by index, not by key: 0 name, 1 icon URL, 2 install URL, 3 data.
            for (JsonValue jsonValue : root) {
                ItemList item = new ItemList();
                item.gameName = jsonValue.getString(0);
                item.iconUrl = jsonValue.getString(1);
                item.urlInstall = jsonValue.getString(2);
                item.data = jsonValue.getString(3);


                jsonData.moregame.add(item);

            }

        } catch (Exception e) {
            try {
                GOGGame.game.debug( "Data more game - > null");
                GOGGame.game.hideProgressDialog();
                return;

            } catch (Exception ex) {
                GOGGame.game.hideProgressDialog();
                return;
            }
        }

        try {

            // The old panel is removed first, so a repeated response replaces the row.
            group_scoll.clear();
            ArrayList<Group> contents = new ArrayList<Group>();

            for (final ItemList item : jsonData.moregame) {

                String labelName = item.gameName;
                final Group group = new Group();

                // The name label sits at the bottom, centred across the tile, and the icon square
                // sits 100 units above it.
                group.setSize(SizeSympol, SizeSympol);
                final Label name = new Label(labelName, style_Aachen);
                name.setPosition(SizeSympol / 2 - name.getWidth() / 2, 0);

                final JsonActor image = new JsonActor();
                image.setSize(SizeSympol, SizeSympol);
                image.setPosition(0, 100);
                // The icon loads in the background, so the tile is added at once with whatever
                // local copy exists.
                urlImage(item.iconUrl, image);

                group.addActor(name);
                group.addActor(image);

                group.addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        // A tap anywhere in the tile opens the entry's install URI through the
                        // platform.
                        Gdx.net.openURI(item.urlInstall);
                    }

                });

                contents.add(group);

            }

            Table table_info = new Table();
            table_info.left();

            // All tiles go in one row. An empty cell padded 60 on each side comes first and after
            // each tile, so three tiles give 120 + 3 × (500 + 120) = 1980 units of width, scrolled
            // horizontally.
            table_info.add().pad(60);
            for (Group group : contents) {
                // Every tile built above has a name and an image, so each passes; its size is
                // raised to 500x600 so the cell leaves room for both.
                if (group.getChildren().size > 0) {
                    Table table_content = new Table();
                    table_content.left();
                    group.setSize(SizeSympol, SizeSympol + 100);
                    table_content.add(group);

                    table_info.add(table_content);
                    table_info.add().pad(60);
                }
            }

            ScrollPaneStyle paneStyle_info = new ScrollPaneStyle();
            // findRegion returns the atlas's own region object each time, so the isFlipY check
            // keeps a second rebuild from flipping it back.
            TextureRegion bgAR_info = region.findRegion("scoll_bg");
            if (!bgAR_info.isFlipY()) {
                bgAR_info.flip(false, true);
            }
            paneStyle_info.background = new TextureRegionDrawable(bgAR_info);
            panel_info = new ScrollPane(table_info, paneStyle_info);
            panel_info.setSize(sizePanel.x, sizePanel.y);
            panel_info.setPosition(posPanel.x, posPanel.y);

            panel_info.setFadeScrollBars(false);
            group_scoll.addActor(panel_info);
            // layout must come before setScrollPercentX so the pane knows the content width;
            // scrolling then starts at the left end.
            panel_info.layout();
            panel_info.setScrollPercentX(0);
        } catch (Exception ex) {
            // If building fails, the old panel is already cleared, so the scroll area stays empty
            // and only the progress dialog is closed.
            GOGGame.game.hideProgressDialog();
        }

    }

    /**
     * Hiệu ứng show more game
     */
    public void Show() {
        // The request goes out before the animation starts; the list changes only when a response
        // arrives, so until then the previous row, if any, stays.
        requestData();

        setVisible(true);
        bs.setVisible(true);
        // Scale snaps to zero and grows to full over 0.2 s with swingOut, which overshoots
        // slightly before settling; the origin at the screen mid-point makes it grow from the
        // centre.
        ScaleToAction scale1 = new ScaleToAction();
        scale1.setDuration(0);
        scale1.setScale(0, 0);
        ScaleToAction scale2 = new ScaleToAction();
        scale2.setDuration(0.2f);
        scale2.setScale(1, 1);
        scale2.setInterpolation(Interpolation.swingOut);
        SequenceAction sa = new SequenceAction(scale1, scale2);
        setVisible(true);
        setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        addAction(sa);
    }

    private void requestData() {
        // gameId and playerType are fixed at 0. Platform code is 1 for Android and Desktop, 2 for
        // iOS and -1 for anything else.
        Byte useId = 0;
        Byte playerType = 0;
        Byte gameId = 0;
        Byte platform;
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            platform = 1;
        else if (Gdx.app.getType() == Application.ApplicationType.iOS)
            platform = 2;
        else if (Gdx.app.getType() == Application.ApplicationType.Desktop)
            platform = 1;
        else
            platform = -1;
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        String param = "";
        _UserInfo userInfo = GOGGame.game.getUserInfo();
        // No request is sent without user info. The signature is the MD5 hash of gameId, platform,
        // user id and type joined by commas, e.g. "0,1,42,0" for user 42 on Android, and the same
        // values also go in the query.
        if (userInfo != null) {
            param = "?signature=" + SecurityUtil.MD5Hash(gameId + "," + platform + "," + userInfo.getUserId() + "," + playerType) + "&gameid=" + gameId + "&platform=" + platform + "&userId=" + userInfo.getUserId() + "&type=" + playerType;
            // Plain GET that times out after 5 seconds.
            Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.GET).url("http://moregames.example/gamedata.aspx" + param).timeout(5 * 1000).build();


            Net.HttpResponseListener listener = new Net.HttpResponseListener() {
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    // This callback is not on the render thread, so the UI rebuild is posted with
                    // postRunnable; a null or empty body, a failure or a cancel leaves the dialog
                    // unchanged.
                    String response = httpResponse.getResultAsString();
                    if (!TextUtils.isNullOrEmpty(response)) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UpdateData(response);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }

                }

                public void failed(Throwable t) {
                }

                @Override
                public void cancelled() {
                }

            };
            Gdx.net.sendHttpRequest(httpRequest, listener);
        }

    }

    /**
     * Hide more game
     */
    private void hide() {
        // Mirror of Show: snaps to full scale, shrinks to zero over 0.2 s with swingIn, then the
        // last action hides the backdrop and the dialog and returns true so it runs once.
        ScaleToAction scale1 = new ScaleToAction();
        scale1.setDuration(0);
        scale1.setScale(1, 1);
        ScaleToAction scale2 = new ScaleToAction();
        scale2.setDuration(0.2f);
        scale2.setScale(0, 0);
        scale2.setInterpolation(Interpolation.swingIn);
        Action action = new Action() {

            @Override
            public boolean act(float delta) {
                bs.setVisible(false);
                setVisible(false);
                return true;
            }
        };
        SequenceAction sa = new SequenceAction(scale1, scale2, action);
        setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());

        addAction(sa);
    }

    // tải ảnh icon từ url và vẽ vào avatar
    private void urlImage(final String urlAvatar, final JsonActor avatar) {

        // kiểm tra avatar đã tồn tại hay chưa
        String fileName = FileUtils.getFileNameFromURLFacebook(urlAvatar);
        FileHandle fileCheck = FileUtils.getFileHandle(fileName);
        // Whether a saved copy existed is recorded before loading and downloading; only when none
        // existed is the downloaded image applied to the actor.
        final boolean fileFounded = fileCheck != null && fileCheck.exists();

        // nạp ảnh đã lưu trong máy vào avatar
        FileUtils.loadLocalFile(fileName, avatar);

        // khởi tạo 1 đối tượng remote sprite
        final RemoteSprite newAvatar = new RemoteSprite();
        // The RemoteSprite starts empty and gets its file name, URL and sprite only after the
        // download completes.
        FileUtils.startDownloadAvatar(newAvatar, urlAvatar, new IDownloadListener() {

            @Override
            public void processing(float percent) {
            }

            @Override
            public void failed(Throwable t) {
            }

            @Override
            public void completed(FileHandle file) {

                // đưa vào hàng đợi chờ cập nhật xong mới vẽ
                if (!fileFounded) {
                    // The downloaded image is applied by an action on this dialog that returns
                    // false each frame until half a second has passed, then loads the file and
                    // copies its sprite into the icon actor.
                    addAction(new Action() {
                        float time = 0.5f;

                        @Override
                        public boolean act(float delta) {
                            time -= delta;
                            if (time < 0) {
                                newAvatar.setFileName(file.path());
                                newAvatar.setUrl(urlAvatar);
                                newAvatar.loadSpriteFromFile();
                                if (newAvatar.getSprite() != null) {
                                    Sprite sprite = new Sprite(newAvatar.getSprite());
                                    avatar.setSprite(sprite);
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                }

            }
        }, TypeRemote.fb);

    }

}
