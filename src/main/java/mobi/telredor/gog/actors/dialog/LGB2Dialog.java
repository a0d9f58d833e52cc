/*
 * Builds a scene2d login dialog with three switchable panels (sign in, sign up, forgot password)
 * and a pop-up alert, all laid out from a JSON screen description loaded through Assets. The
 * constructor builds every actor in init, collects the text fields, hides all panels, then
 * restores remembered credentials from Preferences; that last step must come after init because it
 * touches the checkbox actors and login fields init creates. Show scales the dialog in on the
 * login panel. Panel buttons call request, which sends a GET to a URL held by the main screen and,
 * on the render thread, reacts to the JSON reply by showing the mail notice or an alert, or by
 * handing the returned ID to LoginHandler. Boolean flags shared between click handlers and timed
 * actions throttle repeated submissions.
 */
package mobi.telredor.gog.actors.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;

import mobi.telredor.gog.Config;
import mobi.telredor.gog.ErrorCode;
import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.ButtonActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.actors.JsonLabel;
import mobi.telredor.gog.actors.TransitionGroup;
import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.assets.containers.JsonContainer;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.gog.utils.Localization;
import mobi.telredor.gog.utils.TextUtils;

/**
 * Root group of the dialog: its own visibility is the dialog's visibility, while turnOnGroup
 * toggles the three panel groups so that after each call no more than one panel shows; the alert
 * group is toggled separately.
 */
public class LGB2Dialog extends Group {

	Stage myStage;
    TextButton button1;
    
    private TextField textBox_ID_Login;
    private TextField textBox_Password_Login;
    private TextField textBox_EmailFogot;
    private TextField textBox_ID_Register;
    private TextField textBox_Password_Register;
    private TextField textBox_PasswordConfirm_Register;
    /**
     * Two overlapping actors act as one remember checkbox: each click hides the tapped one and
     * shows the other, and SavePreferences stores whether checked is the visible one.
     */
    private JsonActor checked;
    private JsonActor unchecked;
    /**
     * Filled after init in a fixed order only so ClearAllTextBox can blank every field; an entry
     * is null when its bound name was absent from the JSON.
     */
    private Array<TextField> listTextBox;
    /**
     * Minimum length enforced by checkPassword on the untrimmed register password: 5 characters is
     * rejected, 6 accepted.
     */
    private int minLenghtPassword = 6;
    /**
     * Notice created from the "check_email_text" background; hidden until a forgot-password reply
     * succeeds.
     */
    JsonActor label_CheckMail;
    
    /**
     * Set by a sign-in tap and cleared by a 3-second action, so taps inside that window are
     * ignored.
     */
    private boolean isSigningIn;
    /**
     * Throttle for the sign-up button, cleared by its own 3-second action or by tapping the
     * sign-up link.
     */
    private boolean isRegistered;
    /**
     * Throttle for the send button of the forgot panel, cleared after 3 seconds or by reopening
     * that panel.
     */
    private boolean isSentForgot;
    /**
     * Set when a forgot-password request succeeds; while true the sign-up button ignores taps, and
     * only the forget link resets it.
     */
    private boolean isSentPassword;
    /**
     * Mirrors the checkbox; read by SavePreferences to decide whether the login fields are stored.
     */
    private boolean isRemember;
    
    /**
     * Sprite taken from the "content_bar" control; the bounds loop copies it once per text field,
     * so the controls loop must run before the bounds loop.
     */
    private JsonSprite bgTextBox;
    
    /**
     * Red style for the status label, white for the alert text; both use the main screen's Arial
     * font.
     */
    private Label.LabelStyle labelStyle_ColorRed = new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.RED);
    private Label.LabelStyle labelStyle_ColorWhite = new Label.LabelStyle(GOGGame.game.getMainScreen().getArialFont(), Color.WHITE);

    private JsonLabel label_Status;
    private JsonLabel label_Status_Alert;

    /**
     * Inset applied on every side of a text field inside its bound: a 320x60 bound at (100,200)
     * yields a field at (110,210) sized 300x40.
     */
    private float padding = 10f;

    /**
     * Panel names used by turnOnGroup and request types used by request; REGISTER is also matched
     * against sprite file-name tags in init.
     */
    private static final String LOGIN = "login";  
    private static final String REGISTER = "register";   
    private static final String FORGOT = "forget";   
    	
    /**
     * Optional transition actor; added as the first child, so it draws beneath everything init
     * adds.
     */
    private TransitionGroup screenCover;
    protected Logger logger;
    private Preferences preferences;

    private Group loginGroup;
    private Group forgotGroup;
    private Group registerGroup;
    private Group dialogAlert;
    
    /**
     * Preference keys for the saved login ID, encrypted password and checkbox state.
     */
    private static final String ID = "ID";
    private static final String PASS = "PASS";
    private static final String REMEMBER = "REMEMBER";
	private static final String LOGIN_BUBAND = "loginbuband";

    /**
     * Order matters: init creates the fields, addTextBoxsToList collects them, setting hides
     * everything, and LoadPreferences then fills the login fields and sets the checkbox.
     */
    public LGB2Dialog(TransitionGroup tranSitionGroupActor) {
    	
        // With a null argument no cover is added, and setting still hides the dialog.
        if(tranSitionGroupActor != null){
            this.screenCover = tranSitionGroupActor;
            this.setVisible(false);           
            addActor(screenCover);
        }
        
        logger = new Logger("Login Buband", Config.LOG_LEVEL);
        preferences = Gdx.app.getPreferences("BubancData");
        
        loginGroup = new Group();
        forgotGroup = new Group();
        registerGroup = new Group();
        dialogAlert = new Group();
        listTextBox = new Array<TextField>();        
        
        init();
        addTextBoxsToList();        
        setting();
        LoadPreferences();
        
        // Panels are added after the actors init attached directly to the dialog, so they draw
        // above those backgrounds, and the alert group comes last so it draws over every panel.
        addActor(loginGroup);
        addActor(forgotGroup);
        addActor(registerGroup);
        addActor(dialogAlert);       
    }
    
    private void addTextBoxsToList(){
    	listTextBox.add(textBox_ID_Login);
    	listTextBox.add(textBox_Password_Login);
    	listTextBox.add(textBox_EmailFogot);
    	listTextBox.add(textBox_ID_Register);
    	listTextBox.add(textBox_Password_Register);
    	listTextBox.add(textBox_PasswordConfirm_Register);
    }

    /**
     * Leaves the whole dialog and every panel hidden; Show later reveals the dialog and the login
     * panel.
     */
    private void setting(){
        this.setVisible(false);
        loginGroup.setVisible(false);
        dialogAlert.setVisible(false);
        registerGroup.setVisible(false);
        forgotGroup.setVisible(false);
    }

    /**
     * A new Skin is built on each call to hold the field textures and the main screen's font; the
     * returned field is sized again by configStyleTextBox.
     */
    private TextField CreateTextBox(boolean isPassword){
    	
        Skin skin = new Skin();
        skin.add("textfieldback", Assets.getTexture("world/skin/textarea_bg.ep"));
        skin.add("cursor", Assets.getTexture("world/skin/cursor_white.ej"));
        skin.add("selection", Assets.getTexture("world/skin/selection.ej"));
        skin.add("font", GOGGame.game.getMainScreen().getArialFont());

        final TextField.TextFieldStyle textBoxStyle = new TextField.TextFieldStyle();
        textBoxStyle.font = skin.getFont("font");
        textBoxStyle.fontColor = Color.WHITE;
        // Scales the font's shared data rather than the style, so the 2x size applies wherever
        // this font object is drawn.
        textBoxStyle.font.getData().setScale(2.0f);
        textBoxStyle.cursor = skin.getDrawable("cursor");
        textBoxStyle.focusedFontColor = Color.WHITE;
        textBoxStyle.selection = skin.getDrawable("selection");

        final TextField textBox = new TextField("", textBoxStyle);
        
        // Turns off Tab/Enter moving focus to the next text field, so focus changes only by
        // tapping a field.
        textBox.setFocusTraversal(false);
        // Caps typed input at 30 characters for both emails and passwords.
        textBox.setMaxLength(30);
        textBox.setSize(300, 40);
        
        // Password fields show '*' for each character, while getText still returns the typed text
        // used in request.
        if(isPassword == true){
	        textBox.setPasswordMode(true);
	        textBox.setPasswordCharacter('*');
        }

        return textBox;
    }
    
    /**
     * Reads the JSON container's backgrounds, controls, labels and bounds in that order; controls
     * must come before bounds because the "content_bar" control supplies bgTextBox. Any background
     * or control whose name matches no case is attached to the dialog itself, outside every panel.
     */
    private void init(){
    	
		JsonContainer container = Assets.getJson("world/screens/login/dialog");

        final Array<JsonSprite> backgrounds = container.getBackgrounds();

        for (final JsonSprite data : backgrounds) {

            final String key = data.getName();

            final JsonActor actorDefault = new JsonActor(data);
            
            switch (key){  
                case "remember_text":
                	loginGroup.addActor(actorDefault);
                	break;   
                case "pass_text":
                	// The sprite's file name acts as a panel tag: "register" puts the password
                	// caption in the sign-up panel, any other non-null tag discards it, and no tag
                	// puts it in the login panel.
                	if(data.getFileName() != null) {
                		switch (data.getFileName().trim()) {
                		case REGISTER:
                			registerGroup.addActor(actorDefault);
                    	break; 
    					default:
    						break;
    					}
                		
                	}
                	else{
                		loginGroup.addActor(actorDefault);
                	}                	
                	break;   
                case "email_text":
                	// Same tag rule for the email caption, with "forgot" also routing it to the
                	// forgot panel.
                	if(data.getFileName() != null) {
                		switch (data.getFileName().trim()) {
                		case REGISTER:
                			registerGroup.addActor(actorDefault);
                    	break; 
    					case "forgot":
                			forgotGroup.addActor(actorDefault);
    					default:
    						break;
    					}
                		
                	}
                	else{
                		loginGroup.addActor(actorDefault);
                	}   
                	break;                	
                case "tittle_sign_up":
                	registerGroup.addActor(actorDefault);
                	break; 
                case "tittle_sign_in":
                	loginGroup.addActor(actorDefault);
                	break;     
                case "tittle_forget":
                	forgotGroup.addActor(actorDefault);
                	break; 
                case "dash":
                	loginGroup.addActor(actorDefault);
                	break;     
                // Kept in a field so the forget link and Show can hide it and a successful forgot
                // reply can show it.
                case "check_email_text":
                	label_CheckMail = actorDefault;
                	label_CheckMail.setVisible(false);
                	forgotGroup.addActor(label_CheckMail);
                	break;         
                case "confirm_pass_text":
    					registerGroup.addActor(actorDefault);
                    	break;                      	
                // The board sprite yields two actors: a copy serves as the alert's background and
                // the original backs the main dialog.
                case "board_S":
                	JsonActor bgDialogAlert = new JsonActor(data);
                	dialogAlert.addActor(bgDialogAlert);
                	this.addActor(actorDefault);
                	break;                	
                default: 
                    this.addActor(actorDefault);
                    break;
            }
            
        }        
                
        final Array<JsonSprite> controls = container.getControls();

        for (final JsonSprite data : controls) {

            final String key = data.getName();

            final ButtonActor actorDefault = new ButtonActor(data);
            
            switch (key){                
                case "sign_up_text":
                	actorDefault.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                        	// Clears the sign-up throttle so the register button answers at once
                        	// after switching panels.
                        	isRegistered = false;
                            GOGGame.game.playTouchOkSound();
                            turnOnGroup(REGISTER);
                        }

                    });
                	loginGroup.addActor(actorDefault);
                	break;  
                case "forget_text":
                	actorDefault.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                        	// Resets the forgot panel so a new send is accepted and an old "check
                        	// your mail" notice is hidden.
                        	isSentForgot = false;
                        	isSentPassword = false;
                        	label_CheckMail.setVisible(false);
                            GOGGame.game.playTouchOkSound();
                            turnOnGroup(FORGOT);
                        }

                    });  
                	loginGroup.addActor(actorDefault);
                	break;   
                case "unchecked":
                	unchecked = new JsonActor(data);
                	// Hit area grows by 10 px on each side, so a 20x20 sprite gets a 40x40 touch
                	// box.
                	unchecked.setBounds(data.getX() - 10,data.getY() - 10,data.getWidth() + 20,data.getHeight() + 20);
                	unchecked.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                        	isRemember = true;
                        	unchecked.setVisible(false);
                        	checked.setVisible(true);
                        }

                    });  
                	// Starts hidden; LoadPreferences sets the final visibility of both checkbox
                	// actors.
                	unchecked.setVisible(false);
                	loginGroup.addActor(unchecked);
                	break;                	
                case "checked":
                	checked = new JsonActor(data);
                	checked.setBounds(data.getX() - 10,data.getY() - 10,data.getWidth() + 20,data.getHeight() + 20);
                	checked.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                        	isRemember = false;
                        	checked.setVisible(false);
                        	unchecked.setVisible(true);
                        }

                    });  
                	loginGroup.addActor(checked);
                	break;    
                case "sign_in_button":
                	actorDefault.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                        	if(!isSigningIn){
                        		isSigningIn = true;
                        		GOGGame.game.playTouchOkSound();
                        		request(LOGIN);  
                        		
                                // blocks repeated sign-in taps for 3 seconds
                                final Action countTime = new Action() {
                                    // Counts down by each frame's delta; once below zero it clears
                                    // the flag, and returning true removes the action from this
                                    // group.
                                    float time = 3f;
                                    @Override
                                    public boolean act(final float delta) {
                                        time -= delta;

                                        if (time < 0f) {
                                        	isSigningIn = false;
                                            return true;
                                        }

                                        return false;
                                    }
                                };
                        		
                                addAction(countTime);
                        	}                           
                        }
                    });
                	loginGroup.addActor(actorDefault);
                	break;  
                case "sign_up_button":
                	actorDefault.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                        	// Ignores the tap while a previous tap's 3-second window runs or after
                        	// a successful forgot request.
                        	if(!isRegistered && !isSentPassword){
                        		isRegistered = true;
                        		GOGGame.game.playTouchOkSound();   
                        		// If validation fails only the alert appears, but the timer below
                        		// still starts, so another attempt waits 3 seconds.
                        		if(checkPassword()){
                        			request(REGISTER);  
                                }                        		
                        		
                                final Action countTime = new Action() {
                                    float time = 3f;
                                    @Override
                                    public boolean act(final float delta) {
                                        time -= delta;

                                        if (time < 0f) {
                                        	isRegistered = false;
                                            return true;
                                        }

                                        return false;
                                    }
                                };
                        		
                                addAction(countTime);
                        	}
                            
                        }

                    });    
                	registerGroup.addActor(actorDefault);
                	break;   
                    case "send_button":
                	actorDefault.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                            // The sound plays on every tap, even ones the flag blocks; only the
                            // request is throttled.
                            GOGGame.game.playTouchOkSound();
                        	if(!isSentForgot){
                        		isSentForgot = true;
                                request(FORGOT);
                                
                                final Action countTime = new Action() {
                                    float time = 3f;
                                    @Override
                                    public boolean act(final float delta) {
                                        time -= delta;

                                        if (time < 0f) {
                                        	isSentForgot = false;
                                            return true;
                                        }

                                        return false;
                                    }
                                };
                        		
                                addAction(countTime);
                        	}                            
                        }

                    });  
                	forgotGroup.addActor(actorDefault);
                	break;  
                // One sprite gives two buttons: this one closes the whole dialog, the copy placed
                // in the alert group closes just the alert.
                case "close":
            		actorDefault.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                            GOGGame.game.playTouchOkSound();
                            Close();
                        }
                    });
                	
                	this.addActor(actorDefault);
                	
                	ButtonActor closeDialogAlert = new ButtonActor(data);
                	closeDialogAlert.addListener(new ClickListener() {

                        @Override
                        public void clicked(final InputEvent event, final float x,final float y) {
                            GOGGame.game.playTouchOkSound();
                            CloseDialogAlert();
                        }
                    });
                	dialogAlert.addActor(closeDialogAlert);
                	
                	break;      
                case "content_bar":
                	// kept as the template for the text box backgrounds
                	data.setX(0);
                	data.setY(0);
                	bgTextBox = data;                	
                	break;
                default: 
                    this.addActor(actorDefault);
                    break;
            }
            
        }

    	Array<JsonSprite> labels = container.getLabels();

        for (final JsonSprite data : labels) {
            final String key = data.getName();

            switch (key) {
            	// Red status label, attached to the dialog and starting hidden.
            	case "status":
            		label_Status = new JsonLabel(data, labelStyle_ColorRed);
            		this.addActor(label_Status);
            		label_Status.setVisible(false);
            		break;
            	case "status_alert":
            		// Starts with the registration-success text; ShowDialogAlert replaces it each
            		// time the alert opens.
            		label_Status_Alert = new JsonLabel(data, labelStyle_ColorWhite);
            		label_Status_Alert.setText(Localization.getText(Localization.Translator.REGISTER_SUCCESS));
            		label_Status_Alert.setOrigin(Align.center);
                    dialogAlert.addActor(label_Status_Alert);
            		break;
            }            
        }  
        
    	final Array<JsonSprite> bounds = container.getBounds();

        // Each bound gives the rectangle for one input: the background copy fills it exactly and
        // the field sits inset by padding; the background is added first so the field draws on
        // top.
        for (final JsonSprite data : bounds) {
            final String key = data.getName();
            
            JsonActor bgBox = new JsonActor(bgTextBox);
            bgBox.setPosition(data.getX(), data.getY());
            bgBox.setSize(data.getWidth(), data.getHeight());
                
            switch (key) {
            	case "email_login":
            		loginGroup.addActor(bgBox);
            		textBox_ID_Login = CreateTextBox(false);
            		configStyleTextBox(textBox_ID_Login, data);
            		loginGroup.addActor(textBox_ID_Login);
            		break;
            	case "password_login":
            		loginGroup.addActor(bgBox);
            		textBox_Password_Login = CreateTextBox(true);
            		configStyleTextBox(textBox_Password_Login, data);
            		loginGroup.addActor(textBox_Password_Login);
            		break;
            	case "email_register":
            		registerGroup.addActor(bgBox);
            		textBox_ID_Register = CreateTextBox(false);
            		configStyleTextBox(textBox_ID_Register, data);
            		registerGroup.addActor(textBox_ID_Register);
            		break;        
            	case "password_register":
            		registerGroup.addActor(bgBox);
            		textBox_Password_Register = CreateTextBox(true);
            		configStyleTextBox(textBox_Password_Register, data);
            		registerGroup.addActor(textBox_Password_Register);
            		break;
            	case "password_confirm_register":
            		registerGroup.addActor(bgBox);
            		textBox_PasswordConfirm_Register = CreateTextBox(true);
            		configStyleTextBox(textBox_PasswordConfirm_Register, data);
            		registerGroup.addActor(textBox_PasswordConfirm_Register);
            		break;       
                case "email_forgot":
            		forgotGroup.addActor(bgBox);
            		textBox_EmailFogot = CreateTextBox(false);
            		configStyleTextBox(textBox_EmailFogot, data);
            		forgotGroup.addActor(textBox_EmailFogot);
                	break;                 	
            }            
        }  	      	        

    }        
    
    /**
     * Places the field inside its bound, shrinking width and height by twice the padding.
     */
    private void configStyleTextBox(TextField textBox, JsonSprite data){
        textBox.setPosition(data.getX() + padding, data.getY() + padding);
        textBox.setWidth(data.getWidth() - padding * 2);
        textBox.setHeight(data.getHeight() - padding * 2);
    }
    
    /**
     * Builds the query string for the given type, sends it and handles the reply; register and
     * forgot requests also carry a signature: the MD5 hash of the trimmed email followed by
     * SecurityUtil.getSignature().
     */
    private void request(final String requestType){    	
    	if(GOGGame.game.getMainScreen().BBLOG != "null"){
    		GOGGame.game.showProgressDialog();
    		final HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
    		      
            String parameters = "";
            String url = "";
            
            switch (requestType) {
				case LOGIN:
					// Each value is trimmed before SecurityUtil.encrypt, so leading or trailing
					// spaces never reach the server.
					parameters = "?email=" + SecurityUtil.encrypt(textBox_ID_Login.getText().trim())
							+ "&password=" + SecurityUtil.encrypt(textBox_Password_Login.getText().trim());
					url = GOGGame.game.getMainScreen().BBLOG;
					break;
				case REGISTER:
					parameters = "?signature=" + SecurityUtil.MD5Hash(textBox_ID_Register.getText().trim() + SecurityUtil.getSignature())
							+ "&email=" + SecurityUtil.encrypt(textBox_ID_Register.getText().trim())
							+ "&password=" + SecurityUtil.encrypt(textBox_Password_Register.getText().trim());
					url = GOGGame.game.getMainScreen().BBREG;
					break;		
				case FORGOT:
					parameters = "?signature=" + SecurityUtil.MD5Hash(textBox_EmailFogot.getText().trim() + SecurityUtil.getSignature())
							+ "&email=" + SecurityUtil.encrypt(textBox_EmailFogot.getText().trim());
					url = GOGGame.game.getMainScreen().BBFOG;
					break;						
				default:
					break;
            }

            // An unrecognised request type leaves parameters empty, so nothing is sent.
            if (!parameters.equals("")) {
            final Net.HttpRequest signatureRequest = httpRequestBuilder.newRequest()
                .method("GET")
                .url(url + parameters)
                .timeout(15000)
                .build();
            // Prints only the base URL, not the query string with the encrypted values.
            System.out.println("Request Login URL: " + url);

            final Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(final Net.HttpResponse httpResponse) {
                	// The progress dialog is hidden first for every response, including empty
                	// ones.
                	GOGGame.game.hideProgressDialog();
                    final String response = httpResponse.getResultAsString();
                    logger.info("Login response: " +response);

                    if (TextUtils.isNullOrEmpty(response)) {
                    	logger.info("Login respone no data");
                        GOGGame.game.showAlert(Localization.Translator.CAN_NOT_SYNC, ErrorCode.LOGIN_NODATA);
                    } else {

                        // Parsing and actor changes are posted to the render thread, because
                        // libGDX may call the response listener from a separate network thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final JsonValue results = new JsonReader().parse(response);
                                    System.out.println( "responds login: " + response);
                                    // Reads "data", "status" and "msg" from the top-level object;
                                    // "data" is only used on a successful login.
                                    final JsonValue data = results.get("data");
                                    String status = results.getString("status");

                                    String msg = results.getString("msg");
                                    // Only a "success" msg counts as success; otherwise the status
                                    // code picks the alert, and any code not listed below shows
                                    // nothing.
                                    if(msg.equals("success")){              	
        	                            switch (requestType) {
        	    							case FORGOT:
        	    								label_CheckMail.setVisible(true);
        	    								isSentPassword = true;	    								
        	    								break;
        	    							case REGISTER:
        	    								ShowDialogAlert(Localization.getText(Localization.Translator.REGISTER_SUCCESS));
        	    								break;    												
        	    							case LOGIN:
        	    								// Saving credentials happens before the handoff to
        	    								// LoginHandler, so it runs even if that call throws
        	    								// into the catch below.
        	    								String Id = data.getString("ID");
        	    								SavePreferences();
        	    								LoginHandler.getInstance().loginLinkAccountHelper(Id, (byte) 4);
        	    								break;						    							
        	                            }
                                    }
                                    else
                                    {
                                        GOGGame.game.hideProgressDialog();

        	                            switch (status) {
        									case "-101":
        										ShowDialogAlert(Localization.getText(Localization.Translator.EMAIL_REGISTERED));
        										break;
        				            		case "-104":
        				            			ShowDialogAlert(Localization.getText(Localization.Translator.EMAIL_NOT_ACTIVE));
        				            			break;
        				            		case "-113":
        				            			ShowDialogAlert(Localization.getText(Localization.Translator.EMAIL_OR_PASSWORDS_WORNG));
        				            			break;	                            
        								default:
        									break;
        	                            }                       	
                                    }
                                } catch (Exception ex) {
                                	logger.debug("Error Login: ", ex);
                                }
                            }
                        });
                    }
                }

                @Override
                public void failed(Throwable t) {
                    GOGGame.game.showAlert(Localization.Translator.CONNECTION_TIMEOUT, ErrorCode.LOGIN_FAIL);
                    GOGGame.game.hideProgressDialog();
                }

                @Override
                public void cancelled() {
                	logger.info("Request Login cancelled");
                }
            };

            Gdx.net.sendHttpRequest(signatureRequest, httpResponseListener);
            }
    	}
    }
    
    /**
     * Checks length first, then equality, so only the first failed rule is reported: "abc12" gives
     * the length alert even when the confirmation differs.
     */
    private boolean checkPassword(){
    	
    	boolean result = false;
    	
    	if(textBox_Password_Register.getText().length() < minLenghtPassword){
    		ShowDialogAlert(Localization.getText(Localization.Translator.PASSWORDS_REQUIREMENT));
    	}
    	else if(!textBox_Password_Register.getText().equals(textBox_PasswordConfirm_Register.getText())){
    		ShowDialogAlert(Localization.getText(Localization.Translator.PASSWORDS_NOT_SAME));
    	}
    	else{
    		result = true;
    	}
    	
    	return result;
    }

    /**
     * The first action runs in one frame: it shows the dialog, switches to the login panel and
     * sets scale 0; the second grows it to full size over 0.5 s with a swing-out curve that
     * overshoots before settling.
     */
    public void Show(){
    	
    	label_CheckMail.setVisible(false);

        final Action actionIn = new Action(){

            @Override
            public boolean act(final float delta) {

                LGB2Dialog.this.setVisible(true);

                turnOnGroup(LOGIN);

                LGB2Dialog.this.setScale(0.0f);

                return true;
            }

        };

        final ScaleToAction actionOut = new ScaleToAction();
        actionOut.setScale(1.0f);
        actionOut.setDuration(0.5f);
        actionOut.setInterpolation(Interpolation.swingOut);
        final SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);

        // The origin sits at the screen's midpoint so the dialog grows out of the screen center.
        setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        this.addAction(sequenceAction);
    }

    /**
     * Shrinks to zero over 0.5 s, then resets scale to 1 and blanks every field before hiding;
     * login fields restored from preferences are blanked too, and only the constructor reloads
     * them.
     */
    public void Close(){

        final ScaleToAction actionIn = new ScaleToAction();
        actionIn.setScale(0.0f);
        actionIn.setDuration(0.5f);
        actionIn.setInterpolation(Interpolation.swingIn);

        final Action actionOut = new Action(){

            @Override
            public boolean act(final float delta) {

                LGB2Dialog.this.setScale(1.0f);
                ClearAllTextBox();

                LGB2Dialog.this.setVisible(false);

                return true;
            }

        };

        final SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);

        setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        this.addAction(sequenceAction);
    }
    
    /**
     * The text changes at once; the alert group then pops from scale 0 to 1 with the same timing
     * Show uses.
     */
    public void ShowDialogAlert(String text){
    	
    	label_Status_Alert.setText(text);

        final Action actionIn = new Action(){

            @Override
            public boolean act(final float delta) {

            	dialogAlert.setVisible(true);

            	dialogAlert.setScale(0.0f);

                return true;
            }

        };

        final ScaleToAction actionOut = new ScaleToAction();
        actionOut.setScale(1.0f);
        actionOut.setDuration(0.5f);
        actionOut.setInterpolation(Interpolation.swingOut);
        final SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);

        dialogAlert.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        dialogAlert.addAction(sequenceAction);
    }
    
    /**
     * Shrinks the alert over 0.5 s, then restores its scale to 1 and hides it, so the next
     * ShowDialogAlert starts from a normal state.
     */
    private void CloseDialogAlert(){

        final ScaleToAction actionIn = new ScaleToAction();
        actionIn.setScale(0.0f);
        actionIn.setDuration(0.5f);
        actionIn.setInterpolation(Interpolation.swingIn);

        final Action actionOut = new Action(){

            @Override
            public boolean act(final float delta) {

            	dialogAlert.setScale(1.0f);

            	dialogAlert.setVisible(false);

                return true;
            }

        };

        final SequenceAction sequenceAction = new SequenceAction(actionIn, actionOut);

        dialogAlert.setOrigin(GOGGame.getMidPointX(), GOGGame.getMidPointY());
        dialogAlert.addAction(sequenceAction);
    }
    
    /**
     * Hides all three panels, then shows the named one; an unknown name leaves all three hidden,
     * and the alert group is never touched.
     */
    private void turnOnGroup(String groupName){
    	
    	loginGroup.setVisible(false);
    	registerGroup.setVisible(false);
    	forgotGroup.setVisible(false);
    	
    	switch (groupName) {
		case REGISTER:
			registerGroup.setVisible(true);
			break;
		case LOGIN:
			loginGroup.setVisible(true);
			break;
		case FORGOT:
			forgotGroup.setVisible(true);
			break;
		default:
			break;
    	}
    }
    
    /**
     * Null entries, from bounds missing in the JSON, are skipped.
     */
    private void ClearAllTextBox(){

    	for(final TextField textField:listTextBox)
    	{
    		if(textField != null){
    			textField.setText("");
    		}
    	}
    }
    
    /**
     * Called only after a successful login; with the box unchecked it stores empty strings,
     * erasing any earlier saved ID and password.
     */
    private void SavePreferences(){
        
        String id;
        String pass;
        
        if(isRemember){
	        id = textBox_ID_Login.getText().trim();
	        pass = textBox_Password_Login.getText().trim();
        }
        else{
        	id = "";
        	pass = "";
        }


        preferences.putString(ID, id);
        // The password is stored encrypted, and the remember flag comes from the checked actor's
        // visibility, which the click handlers keep in step with isRemember.
        preferences.putString(PASS, SecurityUtil.encrypt(pass));
        preferences.putBoolean(REMEMBER, checked.isVisible());
        preferences.flush();

    }
    
    /**
     * Runs once from the constructor; the checkbox always reflects the stored flag, but the login
     * fields are filled only when a non-empty ID was saved.
     */
    private void LoadPreferences(){
    	
    	String id = preferences.getString(ID, "");  
    	String pass = SecurityUtil.decrypt(preferences.getString(PASS, ""));
    	isRemember = preferences.getBoolean(REMEMBER, false);
    	checked.setVisible(isRemember);
    	unchecked.setVisible(!isRemember);
    	
    	if(!id.equals("")){
    		textBox_ID_Login.setText(id);
    		textBox_Password_Login.setText(pass);
    	}

    }
}
