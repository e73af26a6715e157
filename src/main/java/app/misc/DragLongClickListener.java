/*
 * Starts a system drag of a view when it is long-pressed. The drag carries the stored data, tagged
 * with its drag type, as the drag's local state so drop targets can tell kinds of payload apart.
 */
package app.misc;

import android.os.Build;
import android.view.View;

import tw.net.zalratec.m.openpoint.model.TaggedValue;

/**
 * Description: 此類別用來監聽長按事件，並開始拖曳該 View
 */
public class DragLongClickListener<T> implements View.OnLongClickListener {
    private T data;
    private int dragType;
    private OnDragStartListener listener;

    public DragLongClickListener(T data, int dragType) {
        this(data, dragType, null);
    }

    public DragLongClickListener(T data, int dragType, OnDragStartListener listener) {
        this.data = data;
        this.dragType = dragType;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
        TaggedValue taggedData = new TaggedValue(dragType, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // There is no ClipData and flags are 0, so the payload stays inside this app and is
            // read from the drag event's local state; the N branch picks the newer method.
            v.startDragAndDrop(null, shadow, taggedData, 0);
        } else {
            v.startDrag(null, shadow, taggedData, 0);
        }

        if (listener != null) {
            listener.onDragStarted(v);
        }
        return true;
    }

    public interface OnDragStartListener {
        void onDragStarted(View view);
    }
}
