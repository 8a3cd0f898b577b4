/*
 * A CompoundButton subclass, built from a Context alone, that draws exactly as its parent does.
 */
package gallelin.android.todolist;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.CompoundButton;

public class TodoCheckBox extends CompoundButton {
	
	public TodoCheckBox(Context c) {
		super(c);
	}

	@Override
    protected void onDraw(Canvas canvas) {		
        super.onDraw(canvas);
    }

}
