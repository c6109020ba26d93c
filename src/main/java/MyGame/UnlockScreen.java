/*
 * Runs a two-page car selection screen: the first car is free, the second costs coins, and
 * advertisement strips sit at the top and bottom. Keys and taps only queue a left or right scroll
 * in pendingAction. Each update() call then moves scrollX 10 px, and once a page is fully shown it
 * sets selectedIndex and selectable, which the fire key and taps read to start a game or buy the
 * second car. Up and down keys cycle state through 0, 1 and 2, where 0 and 2 highlight the top or
 * bottom strip and 1 is the car choice. loadImages() must run before paint() or handlePointer(),
 * since both dereference the images, and reset() returns the screen to car selection.
 */
package MyGame;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdBanner;

public final class UnlockScreen
{

    /**
     * Host midlet, used to show advertisements, play sounds and switch displays.
     */
    private midMain main;
    /**
     * 0 highlights the top strip, 1 is car selection and 2 highlights the bottom strip; it starts
     * at 0, but reset() sets 1.
     */
    private int     state        = 0;
    /**
     * Wrap-around end of the state cycle, passed to stepState by the up and down keys.
     */
    private int     defaultState = 2;
    /**
     * Price label per car index; only index 1 is ever parsed as a number.
     */
    private static String[] priceLabels   = {"UNLOCKED", "10000"};
    private Image  backImage;
    private Image  car1Image;
    private Image  car2Image;
    private Image  leftImage;
    private Image  rightImage;
    private Image  fadeLeftImage;
    private Image  fadeRightImage;
    /**
     * Horizontal offset of the car pages: 0 shows car 1, -screenWidth shows car 2, and values in
     * between appear only mid-scroll.
     */
    private int    scrollX;    
    /**
     * These three are static, so every instance shares them; reset() restores them, and a
     * pendingAction of -1 means no scroll is queued.
     */
    private static int actionLeft   = 3;
    private static int actionRight  = 4;
    private static int pendingAction = -1;
    /**
     * Set after a scroll step has actually moved, so update() can tell a finished scroll from a
     * request made while already at the end.
     */
    private boolean scrollingRight;
    private boolean scrollingLeft;
    private boolean selectable     = false;
    private int     selectedIndex  = 0;
    /**
     * Keeps only the host's midlet; images are loaded separately.
     */
    public UnlockScreen(GameCanvas2 host)
    {
        this.main = host.midlet;
    }

    /**
     * Full-screen images are stretched to the screen size, and the four arrow images to a square
     * about 20.8% of the width, e.g. 50x50 for a 240 px screen. An IOException is swallowed, so
     * any image not yet loaded stays null.
     */
    public final void loadImages()
    {

        try
        {
            backImage = Resources.scaleImage(Image.createImage("/page3/play/back.png"),
                                     Resources.screenWidth,
                                     Resources.screenHeight);
            car1Image = Resources.scaleImage(Image.createImage("/page3/play/car1.png"), 
                                     Resources.screenWidth, 
                                     Resources.screenHeight);
            car2Image = Resources.scaleImage(Image.createImage("/page3/play/car2.png"),
                                     Resources.screenWidth,
                                     Resources.screenHeight);
            leftImage = Resources.scaleImage(Image.createImage("/page3/play/left.png"),
                                     (int)(Resources.screenWidth * 0.20833333333333337),
                                     (int)(Resources.screenWidth * 0.20833333333333337));
            rightImage = Resources.scaleImage(Image.createImage("/page3/play/right.png"),
                                     (int)(Resources.screenWidth * 0.20833333333333337),
                                     (int)(Resources.screenWidth * 0.20833333333333337));
            fadeLeftImage = Resources.scaleImage(Image.createImage("/page3/play/fadeleft.png"),
                                     (int)(Resources.screenWidth * 0.20833333333333337),
                                     (int)(Resources.screenWidth * 0.20833333333333337));
            fadeRightImage = Resources.scaleImage(Image.createImage("/page3/play/faderight.png"),
                                     (int)(Resources.screenWidth * 0.20833333333333337),
                                     (int)(Resources.screenWidth * 0.20833333333333337));
        }
        catch(IOException ex)
        {
        }
    }

    /**
     * Drops the image references; loadImages() must run again before the next paint().
     */
    public final void releaseImages()
    {
        backImage     = null;
        car1Image     = null;
        car2Image     = null;
        fadeLeftImage = null;
        leftImage     = null;
        rightImage    = null;
        fadeRightImage= null;
    }

    /**
     * Restarts on car selection with no scroll queued and nothing selectable until update() sees a
     * resting page; the unlock state and high score are reloaded so prices and coins are current.
     */
    public final void reset()
    {
        state = 1;
        LevelManager.loadUnlockState();
        PlayScreen.loadHighScore();
        selectable     = false;
        scrollingRight = false;
        scrollingLeft  = false;
        selectedIndex   = 0;
        pendingAction   = -1;
        actionLeft      = 3;
        actionRight     = 4;
    }

    protected final void paint(Graphics g)
    {
        g.drawImage(Resources.fadeImage,
                     Resources.screenWidth / 2, Resources.screenHeight / 2,
                     Graphics.HCENTER | Graphics.VCENTER);

        // Anchor 20 is Graphics.TOP | Graphics.LEFT; the car pages follow scrollX, so car 2 sits
        // one screen width to the right of car 1.
        g.drawImage(backImage, 0, 0, 20);
        g.drawImage(car1Image, scrollX, 0, 20);
        g.drawImage(car2Image, scrollX + Resources.screenWidth, 0, 20);
        // The button is centred on the second page: with W=240 it is centred at x=360 (off screen)
        // when scrollX=0, and at x=120 when scrollX=-240.
        g.drawImage(Resources.buttonImage, scrollX + (Resources.screenWidth*3)/2 - Resources.buttonImage.getWidth()/2, Resources.screenHeight -(int)(Resources.buttonImage.getHeight() *2.5), 20);
        // Car 2 shows its price until it is bought, which records it as the current level.
        if(LevelManager.currentLevel != 1)
        {
           g.setColor(0,0,0);
           g.setFont(Resources.menuFont);
           g.drawString("10000", scrollX + (Resources.screenWidth*3)/2 - Resources.menuFont.stringWidth("10000")/2, Resources.screenHeight -(int)(Resources.buttonImage.getHeight() *2.25), 20);
        }
        else
        {
          g.setColor(0,0,0);
          g.setFont(Resources.menuFont);
          g.drawString("UNLOCKED", scrollX + (Resources.screenWidth*3)/2 - Resources.menuFont.stringWidth("UNLOCKED")/2, Resources.screenHeight -(int)(Resources.buttonImage.getHeight() *2.25), 20);
        }
        // At car 1 the right arrow is active and the left faded; at car 2 the reverse; mid-scroll
        // both are active.
        if(scrollX == 0)
        {
         g.drawImage(rightImage, Resources.screenWidth - rightImage.getWidth(), Resources.screenHeight - (rightImage.getHeight() * 3)/2, 20);
         g.drawImage(fadeLeftImage, 0 , Resources.screenHeight - (rightImage.getHeight() * 3)/2, 20);
        }
        if(scrollX == -Resources.screenWidth)
        {
        	g.drawImage(fadeRightImage, Resources.screenWidth - fadeRightImage.getWidth(), Resources.screenHeight - (rightImage.getHeight() * 3)/2, 20);
        	g.drawImage(leftImage, 0, Resources.screenHeight - (rightImage.getHeight() * 3)/2, 20);
        }
        if(scrollX < 0 && scrollX > -Resources.screenWidth)
        {
        	g.drawImage(rightImage, Resources.screenWidth - fadeRightImage.getWidth(), Resources.screenHeight - (rightImage.getHeight() * 3)/2, 20);
        	g.drawImage(leftImage, 0, Resources.screenHeight - (rightImage.getHeight() * 3)/2, 20);	
        }             
        
        // Both strips are always drawn; state only decides which one gets a blue highlight
        // rectangle behind it, and state 1 gets none.
        if (AdBanner.bannerImage != null)
        {
            if (state == 0)
            {
                g.setColor(0, 0, 255);
                g.fillRect(Resources.screenWidth / 2 - AdBanner.bannerImage.getWidth() / 2 - 5, 0,
                            AdBanner.bannerImage.getWidth() + 20,
                            AdBanner.bannerImage.getHeight() + 5);
            }
            else if (state == 2)
            {
                g.setColor(0, 0, 255);
                g.fillRect(Resources.screenWidth / 2 - AdBanner.bannerImage.getWidth() / 2 - 5,
                            Resources.screenHeight - AdBanner.bannerImage.getHeight() - 5,
                            AdBanner.bannerImage.getWidth() + 20,
                            AdBanner.bannerImage.getHeight() + 20);
            }

            g.drawImage(AdBanner.bannerImage, Resources.screenWidth / 2,
                         Resources.screenHeight,
                         Graphics.HCENTER | Graphics.BOTTOM);

            g.drawImage(AdBanner.bannerImage, Resources.screenWidth / 2, 0,
                         Graphics.HCENTER | Graphics.TOP);
        }
        else
        {
            if (state == 0)
            {
                g.setColor(0, 0, 255);
                g.fillRect(Resources.screenWidth / 2 - Resources.adsImage.getWidth() / 2 - 5, 0,
                            Resources.adsImage.getWidth() + 20,
                            Resources.adsImage.getHeight() + 5);
            }
            else if (state == 2)
            {
                g.setColor(0, 0, 255);
                g.fillRect(Resources.screenWidth / 2 - Resources.adsImage.getWidth() / 2 - 5,
                            Resources.screenHeight - Resources.adsImage.getHeight() - 5,
                            Resources.adsImage.getWidth() + 20,
                            Resources.adsImage.getHeight() + 20);
            }

            g.drawImage(Resources.adsImage, Resources.screenWidth / 2,
                         Resources.screenHeight,
                         Graphics.HCENTER | Graphics.BOTTOM);

            g.drawImage(Resources.adsImage, Resources.screenWidth / 2, 0,
                         Graphics.HCENTER | Graphics.TOP);
        }        
        
        // Back button drawn last, at the bottom-right corner, which handlePointer treats as the
        // exit area.
        g.drawImage(Resources.backImage, Resources.screenWidth,Resources.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
    
    }

    /**
     * Up and down cycle state with wrap-around: key -2 goes 0→1→2→0 and key -1 goes 2→1→0→2.
     */
    public final void handleKey(int key)
    {
        switch(key)
        {
        case -7: 
        case -6: 
                break;

        case -2: 
                stepState(defaultState, 0, 1);
                break;

        case -1: 
                stepState(0, defaultState, -1);
                return;
        }
    }

    /**
     * Sets GameCanvas2.currentState to 0 on key -7 and queues scrolls on -3 and -4; key -5 acts on
     * whatever state currently has focus.
     */
    public final void handleKeyAction(int keyCode)
    {
        switch(keyCode)
        {
        case -7: 
                GameCanvas2.currentState = 0;
            break;

        case -6: 
            break;

        case -1: 
            break;

        case -2:
            break;

        case -3:
            pendingAction = actionLeft;
            break;
        
        case -4:
            pendingAction = actionRight;
            break;
        
        // In state 0 the advertisement opens and sound 1 plays; state 2 opens it silently.
        case -5: 
            if(state == 0)
            {
                main.Advertisement();
                main.sound.play(1);
            }
            else if (state == 1)
            {
                if (selectedIndex == 0 && selectable)
                {
                    LevelManager.setCurrentLevel(selectedIndex);
                    main.Display(Resources.stateLoaded, MainCanvas.stateGame);
                    return;
                }

                // Car 2 (10000 coins)
                if (selectedIndex == 1 && selectable)
                {
                    // For car 2 this parses "10000"; a car already recorded as the current level
                    // is charged 0, so selecting it again only re-sets the level. Unlike the tap
                    // path, this path does not switch to the game display.
                    int price = Integer.parseInt(priceLabels[selectedIndex]);
                    // A car already bought, recorded as the current level, costs nothing more.
                    if (LevelManager.currentLevel == selectedIndex) price = 0;
                    if (PlayScreen.coins >= price)
                    {
                        PlayScreen.coins -= price;
                        LevelManager.setCurrentLevel(selectedIndex);
                    }
                    return;
                }
  
            }
            else if (state == 2)
            {
                main.Advertisement();
            }
        }
    }

    /**
     * Taps on the back button exit, taps on the arrow corners queue a scroll, other taps in the
     * middle band select the shown car, and taps in the top or bottom margins open the
     * advertisement.
     */
    protected final void handlePointer(int x, int y)
    {
        if (x > Resources.screenWidth - Resources.backImage.getWidth() &&  y > Resources.screenHeight - Resources.backImage.getHeight())
        {
            GameCanvas2.currentState = 0;
            return;
        }

        // Only the band between the two margins reacts to arrows and car selection.
        if (y >= Resources.margin && y <= Resources.screenHeight - Resources.margin)
        {
        	// The arrow hit areas are the arrow width from each screen edge, below 1.5 arrow
        	// heights from the bottom, matching where paint() draws them.
        	if (x < leftImage.getWidth() && y > Resources.screenHeight - (leftImage.getHeight()*3)/2 ) // left
            {
                pendingAction = actionLeft;
                return;
            }

            if (x > Resources.screenWidth - rightImage.getWidth() && y> Resources.screenHeight - (leftImage.getHeight()*3)/2) // right
            {
                pendingAction = actionRight;
                return;
            }
            
            // Any tap in the band that misses the arrows selects the shown car, if update() has
            // marked it selectable.
            if (selectedIndex == 0 && selectable)
            {
                LevelManager.setCurrentLevel(selectedIndex);
                main.Display(Resources.stateLoaded, MainCanvas.stateGame);
                return;
            }

            // Car 2 (10000 coins)
            if (selectedIndex == 1 && selectable)
            {
                int price = Integer.parseInt(priceLabels[selectedIndex]);
                if (LevelManager.currentLevel == selectedIndex) price = 0;
                // With too few coins nothing changes and the tap is consumed by the return below.
                if (PlayScreen.coins >= price)
                {
                    PlayScreen.coins -= price;
                    LevelManager.setCurrentLevel(selectedIndex);
                    main.Display(Resources.stateLoaded, MainCanvas.stateGame);
                }
            }
            return;
        }
        // Reached only when the tap falls in the top or bottom margin.
        main.Advertisement();
    }

    /**
     * Jumps to next when state equals expected, otherwise adds delta, e.g. stepState(2, 0, 1)
     * turns 1 into 2 and 2 into 0.
     */
    private void stepState(int expected, int next, int delta)
    {
        if (state == expected) state = next;
        else             state += delta;
    }

    /**
     * Must be called regularly; scrolling and selectability change only here.
     */
    public final void update()
    {
        // Each update moves the cars 10 px toward the target page, never past its end position,
        // until that position is reached.
        if(pendingAction == actionRight)
        {
        	// The queued action is cleared one update after the scroll reaches -screenWidth; with
        	// W=240, 24 calls move 0 to -240 and the 25th clears it. Math.max clamps uneven
        	// widths, e.g. W=245 ends -240 → -245.
        	if ((scrollX == -Resources.screenWidth || scrollX ==-Resources.screenWidth) && scrollingRight)
        	{
        		pendingAction = -1;
        		scrollingRight = false;
        	}
        	else
        	{
        		if(scrollX > -Resources.screenWidth)
        		{	
        			scrollX = Math.max(scrollX - 10, -Resources.screenWidth);
        			scrollingRight= true;
        		}
        	}        			
        }
        else if(pendingAction == actionLeft)
        {
        	// Same as scrolling right, toward 0; Math.min clamps the last step so scrollX never
        	// goes above 0.
        	if(scrollX == 0 && scrollingLeft)
        	{
        		pendingAction = -1;
        		scrollingLeft = false;
        	}
            else
        	{
        		if(scrollX < 0)
            	{
            		scrollX = Math.min(scrollX + 10, 0);
            		scrollingLeft = true;
            	}
            }     
        }
        // Car 1 is selectable whenever its page is fully shown; car 2 needs its page fully shown
        // and more than 100 coins, and any mid-scroll position makes neither selectable.
        if(scrollX == 0)
        {
        selectedIndex = 0;
        selectable = true;
        }
        else if(scrollX == - Resources.screenWidth && PlayScreen.coins > 100)
        {
        	selectedIndex = 1;
        	selectable = true;
        }
        else
        {
            selectable = false;
        }
    }
}
