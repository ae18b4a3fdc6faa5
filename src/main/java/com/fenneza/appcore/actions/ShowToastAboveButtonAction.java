/*
 * Shows a short toast placed vertically relative to an image button, using the button's visible
 * rectangle on screen. The toast has centered gravity, so the vertical offset is measured from the
 * middle of the root view and then raised by the height of the button's parent. When the button
 * has no visible area the offset stays 0 and the toast is centered.
 */
package com.fenneza.appcore.actions;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class ShowToastAboveButtonAction
{
    private final ImageButton view;
    private final String message;
    private Activity activity;

    public ShowToastAboveButtonAction(Activity activity, ImageButton view, String message)
    {
        this.activity = activity;
        this.view = view;
        this.message = message;
    }

    public void execute()
    {
        Rect gvr = new Rect();
        // The button must have a View parent; the cast fails otherwise.
        View parent = (View)view.getParent();
        int parentHeight = parent.getHeight();

        int xOffset = 0, yOffset = 0;

        if(view.getGlobalVisibleRect(gvr))
        {
            View root = view.getRootView();

            int halfWidth = (root.getRight()/2);
            int halfHeight = (root.getBottom()/2);

            int buttonCenterX = ((gvr.right - gvr.left)/2) + gvr.left;
            int buttonCenterY = ((gvr.bottom - gvr.top)/2) + gvr.top;

            // offsets are relative to the screen center, shifted up by the parent's height
            if(buttonCenterY <= halfHeight) // upper half
            {
                // Example: root bottom 1000 gives halfHeight 500; a button center at 200 and a
                // parent 100 tall give -(500 - 200) - 100 = -400, placing the toast 400 pixels
                // above the screen center.
                yOffset = - (halfHeight - buttonCenterY) - parentHeight;
            }
            else // lower half
            {
                // Same value as the upper branch, since both equal buttonCenterY - halfHeight -
                // parentHeight; a center at 800 with the numbers above gives 800 - 500 - 100 =
                // 200.
                yOffset = buttonCenterY - halfHeight  - parentHeight;
            }

            if(buttonCenterX < halfWidth)
            {
                xOffset = - (halfWidth - buttonCenterX);
            }
            if(buttonCenterX >= halfWidth)
            {
                xOffset = buttonCenterX - halfWidth;
            }
        }

        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
    }
}
