/*
 * Runs a four-slot collection of special symbols on top of the base slot renderer. After each
 * spin, stopSpin splits the world's '@'-separated list of symbol indexes. For each slot whose
 * entry changed and is not the '~' marker, it spawns a copy of that symbol's sprite, which pops up
 * on the board and flies to the special table. Once at least four sprites sit in groupEffect, each
 * is sent in turn through a pulse, a centred row mid-screen and a drop below the screen, while a
 * transparent cover blocks the controls. The next start clears those sprites, and if autospin was
 * on it is switched off and back on 4.5 seconds later.
 */
package mobi.telredor.gog.slots.map2.midautumn;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.BlackScreenActor;
import mobi.telredor.gog.actors.JsonActor;
import mobi.telredor.gog.assets.JsonSprite;
import mobi.telredor.gog.slots.SlotGameRenderer;

public class MidAutumnSlotGameRenderer extends SlotGameRenderer {
    /**
     * Negative offset of one and a half symbol widths, so four symbols spaced by symbolWidth from
     * the midpoint plus this offset sit centred on the screen; a width of 100 puts their centres
     * at -150, -50, 50 and 150 from the midpoint.
     */
    private float paddingMidScreen;
    private String symbolSpecialWin[];
    /**
     * Marks a slot with no special symbol, both as the starting value and as an entry from the
     * world; such entries never spawn a sprite.
     */
    private String emptySlotMarker = "~";
    private BlackScreenActor screenCover;
    /**
     * Width of the special table sprite, also used as the spacing between its four slots; it stays
     * 0 if the container has no 'specialtable' bound.
     */
    private float symbolWidth = 0;
    /**
     * Holds the spawned special-symbol sprites; its child count is how stopSpin and start decide
     * that the win sequence is due.
     */
    private Group groupEffect = new Group();
    /**
     * Entries already shown per slot; newSpecial holds the latest parsed ones, and a sprite spawns
     * only where the two differ.
     */
    private Array<String> currentSpecial = new Array<String>();
    private Array<String> newSpecial = new Array<String>();
    private MidAutumnSlotGameWorld midWorld;
    int index = -1;

    public MidAutumnSlotGameRenderer(String pSlotName) {
        super(pSlotName);
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        this.screenCover =
                new BlackScreenActor(shapeRenderer, transparentScreenColor, 0, 0, GOGGame.gameWidth, GOGGame.gameHeight);
        // Swallows clicks so the controls beneath the cover cannot be used
        this.screenCover.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
            }
        });
        this.screenCover.setVisible(false);
        // The cover is added before groupEffect, so the effect sprites draw above it while the
        // other controls stay beneath.
        this.groupControls.addActor(this.screenCover);

       this.groupControls.addActor(groupEffect);
       this.midWorld = (MidAutumnSlotGameWorld) world;
       for(int i = 0; i < 4; i++) {
           currentSpecial.add(emptySlotMarker);
           newSpecial.add(emptySlotMarker);
       }
       // Only the 'board' and 'specialtable' bounds are used; ApplyAction reads both origins, so
       // the layout must provide both.
       Array<JsonSprite> bound = this.container.getBounds();

        for (JsonSprite data : bound){
            String name = data.getName();

            switch (name){
                case "board":
                    originBoard = new Vector2(data.getX(),data.getY());
                    break;
                case "specialtable":
                    symbolWidth = data.getWidth();
                    paddingMidScreen = symbolWidth * 1.5f * -1;
                    originSpecial = new Vector2(data.getX(),data.getY());
                    JsonActor jsonData = new JsonActor(data);
                    this.stage.addActor(jsonData);
                    break;

            }

        }
    }
    private Vector2 originSpecial;
    private Vector2 originBoard;
    private boolean autoSpining;
    @Override
    public void stopSpin() {
        super.stopSpin();
        int  i ;
        // Each piece is a symbol index or the '~' marker, one per slot in order; more than four
        // pieces would overrun newSpecial.
        symbolSpecialWin  = midWorld.getSymbolSpecialWin().split("@");
        System.out.println("--------------------------\n"+midWorld.getSymbolSpecialWin()+"\n--------------------------");

        if(symbolSpecialWin.length > 0) {
            for(i = 0; i < symbolSpecialWin.length; i++) {
                // Slots past the last piece keep their previous value, which already equals
                // currentSpecial, so they spawn nothing.
                newSpecial.set(i, symbolSpecialWin[i]);
            }

            for(i = 0; i < 4; i++) {
                if(!newSpecial.get(i).equals(currentSpecial.get(i)) && !newSpecial.get(i).equals(emptySlotMarker)) {
                    // The entry is read as an index into world.symbolNames, which names the
                    // container item that is copied.
                    index = Integer.parseInt(newSpecial.get(i));
                    JsonSprite data = new JsonSprite(container.findItem(world.symbolNames[index]));
                    // Placed at 0,0 for now; the first step of ApplyAction sets the real start on
                    // the board.
                    data.setX(0);
                    data.setY(0);
                    JsonActor jsonActor = new JsonActor(data);
                    jsonActor.setOrigin(Align.center);
                    jsonActor.addAction(ApplyAction(i));
                    groupEffect.addActor(jsonActor);
                }
                // Recorded even for unchanged or empty entries, so the next spin compares against
                // this one.
                this.currentSpecial.set(i, newSpecial.get(i));
            }
        }

        // Runs once at least four sprites have been spawned since start last cleared the group.
        if (this.groupEffect.getChildren().size > 3){
            for (i = 0 ; i < this.groupEffect.getChildren().size; i++){
                // Child i waits 2 + 0.5·i seconds, so with four children they start at 2, 2.5, 3
                // and 3.5 seconds.
                this.groupEffect.getChildren().get(i).addAction(ApplyWinAction(i));
                if (i == this.groupEffect.getChildren().size-1){
                    Action actionCheck = new Action() {
                        // Counts down from 4 seconds: the cover appears after 2 seconds, when the
                        // first win animation begins, and hides after 4, swallowing clicks in
                        // between.
                        float time = 4;
                        boolean turnOnScreen =false ;
                        @Override
                        public boolean act(float delta) {
                            time -= delta;
                            if (time < 2f && !turnOnScreen)
                            {
                                screenCover.setVisible(true);
                                turnOnScreen = true;
                            }

                            if (time < 0)
                            {
                                screenCover.setVisible(false);
                                return true;
                            }
                            return false;
                        }
                    };
                    this.stage.addAction(actionCheck);
                }
            }
        }


    }

    @Override
    public void start() {
        // Same condition as in stopSpin: the collected sprites are removed before the next spin
        // begins.
        if (this.groupEffect.getChildren().size > 3){
            this.groupEffect.clear();
            autoSpining = false;
            // A visible stop-autospin button is taken to mean autospin is running; it is switched
            // off and the flag records that it must be restored.
            if (this.stopAutospinActor.isVisible()){
                deactiveAutospin();
                autoSpining = true;
            }

            Action actionCheck = new Action() {
                // After 4.5 seconds autospin is switched back on if it was on; the base start
                // below still runs at once.
                float time = 4.5f;
                @Override
                public boolean act(float delta) {
                    time -= delta;
                    if (time < 0)
                    {
                        if (autoSpining) activeAutospin();
                        return true;
                    }
                    return false;
                }
            };
            this.stage.addAction(actionCheck);
        }

        super.start();
    }
    /**
     * Spawn animation for slot i: jump to board slot i (y raised by symbolWidth·i), scale by -1 at
     * once, grow by 1.2 and shrink by 0.2 over 0.5 s each, then glide to slot i of the special
     * table; the scale steps sum to zero, so from scale 1 it goes 0, 1.2, 1.
     */
    private SequenceAction ApplyAction(int i){
        MoveToAction first = new MoveToAction();
        first.setPosition(originBoard.x,originBoard.y + symbolWidth * i);
        first.setDuration(0);

        ScaleByAction second = new ScaleByAction();

        second.setAmount(-1);
        second.setDuration(0);

        ScaleByAction third = new ScaleByAction();
        third.setAmount(1.2f);
        third.setDuration(0.5f);
        third.setInterpolation(Interpolation.circleOut);


        ScaleByAction fourth = new ScaleByAction();
        fourth.setAmount(-0.2f);
        fourth.setDuration(0.5f);
        fourth.setInterpolation(Interpolation.circleIn);

        MoveToAction five = new MoveToAction();
        five.setPosition(originSpecial.x,originSpecial.y + symbolWidth * i);
        five.setDuration(0.5f);
        five.setInterpolation(Interpolation.fade);

        SequenceAction sa = new SequenceAction(first,second,third,fourth,five);
        return sa;
    }

    /**
     * Win animation for the sprite at position waiting: a staggered delay, a 0.2 pulse, a move
     * into the centred row, then a move whose centre ends symbolWidth below the bottom edge; the
     * actor stays in groupEffect until start clears it.
     */
    private SequenceAction ApplyWinAction(float waiting){
        DelayAction delay = new DelayAction();
        delay.setDuration(2 + waiting * 0.5f);

        ScaleByAction second = new ScaleByAction();

        second.setAmount(0.2f);
        second.setDuration(0.5f);
        second.setInterpolation(Interpolation.circleOut);

        ScaleByAction third = new ScaleByAction();
        third.setAmount(-0.2f);
        third.setDuration(0.5f);
        third.setInterpolation(Interpolation.circleIn);



        MoveToAction move = new MoveToAction();
        // Align.center places the actor's centre, not its corner, at this point.
        move.setPosition(GOGGame.getMidPointX() + paddingMidScreen + symbolWidth * waiting, GOGGame.getMidPointY(), Align.center);
        move.setDuration(0.5f);
        move.setInterpolation(Interpolation.circleOut);

        MoveToAction remove  = new MoveToAction();
        remove.setPosition(GOGGame.getMidPointX(),-symbolWidth,Align.center);
        remove.setDuration(0.5f);
        remove.setInterpolation(Interpolation.circleIn);

        SequenceAction sa = new SequenceAction(delay,second,third,move,remove);
        return sa;
    }



}
