package com.selbelor.utilities.swipehandler;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

/**
 * Usage of swipe Handler is simple. Add SwipeTouchHandler object in main screen, and in pointerDragged, pointerPressed, and
 * pointerReleased, call same function of SwipeTouchHandler. So in case of user dragged/clicked screen then your
 * canvas will call dragged pressed and release handling event. To get notification, you can implement
 * ISwipeNotification in main screen and pass it to the SwipeTouchHandler constructor.
 * This class will give notification to client. This class handle the swipe left to right, and right to left with a
 * predefined percentage value.
 * @see ISwipeNotification
 */
public class SwipeTouchHandler  
{
    /** Callback object for notification registration */
    ISwipeNotification mCallback;

    /**
     * The press point is the origin of the swipe, and the drag point is the latest position.
     */
    Cordinates mPointerPressed   = new Cordinates();
    Cordinates mPointerDragged    = new Cordinates();
    
    /**
     * Constructor 
     * @param aCallback
     */
    public SwipeTouchHandler(	ISwipeNotification aCallback)
    {
        mCallback = aCallback;
    }

   /**
    * Position of dragged point is saved in this function. Added in class
    * calling canvas pointerDragged function
    * @param x
    * @param y
    */
    public void pointerDragged(int x, int y)
    {
        mPointerDragged.SetCordinates(x, y);
    }

    /**
     * On press the pressed point is saved. This will act as a base for the
     * swipe calculation.
     * @param x
     * @param y
     */
    public void pointerPressed(int x, int y)
    {
        mPointerPressed.SetCordinates(x, y);
        // The drag point is reset to the press point, so a tap with no drag measures zero distance
        // and is reported as a click.
        mPointerDragged.SetCordinates(x, y);
    }

    /**
     * On pointer released, we are calculating recent x position difference with press x position.
     * If value is greater than 15 percent of the screen width then a swipe notification will be given to
     * main calling screen, otherwise a button click notification.
     * @param x
     * @param y
     */
    public void pointerReleased(int x, int y)
    {
       boolean isprocessed = false;
       
       // Only the last dragged X is compared; the release coordinates are not used. A press X
       // greater than the drag X means a leftward move.
       if(mPointerPressed.GetX() > mPointerDragged.GetX())
       {
           int value = Math.abs(mPointerPressed.GetX() - mPointerDragged.GetX());
           // The move must be strictly greater than 15% of the width. On a 240 px screen the limit
           // is 36 px, so a 36 px move is still a click.
           if(value > ((MMITMainMidlet.GetScreenWidth() * 15) /100))
           {
               isprocessed = true;
               mCallback.SwipeNotificationRightToLeft();
           }

       }
       else if(mPointerPressed.GetX() < mPointerDragged.GetX())
       {
           int value = Math.abs(mPointerPressed.GetX() - mPointerDragged.GetX());
           if(value > ((MMITMainMidlet.GetScreenWidth() * 15) /100))
           {
               isprocessed = true;
               mCallback.SwipeNotificationLeftToRight();
           }

       }

       
       // Exactly one callback is made per release. Any move under the threshold, in either
       // direction, counts as a click.
       if(isprocessed == false)
       {                    
           mCallback.SwipeNotificationButtonClicked();
       }

       // Both points are cleared so the next gesture starts without the old positions.
       mPointerDragged.SetCordinates(0,0);
       mPointerPressed.SetCordinates(0,0);
    }
    
}
