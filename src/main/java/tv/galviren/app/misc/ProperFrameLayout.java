package tv.galviren.app.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/***
 * A FrameLayout that ignores clearFocus while it has no parent.
 */
public class ProperFrameLayout extends FrameLayout{
    public ProperFrameLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * While the layout has no parent, clearFocus leaves its focus state unchanged.
     */
    @Override
    public void clearFocus(){
        if(this.getParent() != null){
            super.clearFocus();
        }
    }
}
