/*
 * Runs one drag at a time. startDrag creates a DragObject and a floating ImageView in the
 * launcher's drag layer. The drag layer then forwards every touch to onTouchEvent, and each move
 * updates the coordinates and sends enter and exit calls as the target under the finger changes.
 * On release the target under the finger gets exit, acceptDrop and maybe onDrop, and the source
 * hears the outcome. On cancel only the source hears a failure. endDrag then tears everything down
 * and tells every target the drag is over.
 */
package com.elneren.maxlauncher;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Moves a dragged item's picture with the finger over the drag layer, tells the drop targets
 * where it is, and drops it on the one under the finger when it is let go.
 */
public class DragController {
    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;

    private final Launcher launcher;
    /**
     * Order matters here: findDropTarget returns the first shown target that contains the point.
     */
    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private DragObject dragObject;
    /**
     * Holds the target that last got onDragEnter, so the next change can send it onDragExit.
     */
    private DropTarget lastTarget;
    private ImageView dragView;

    DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    boolean isDragging() {
        return dragObject != null;
    }

    /** Starts dragging info from source; the picture starts over the view it comes from. */
    public void startDrag(View v, Bitmap bitmap, DragSource source, Object dragInfo, int dragAction,
            Point offset, float scale) {
        dragObject = new DragObject();
        dragObject.dragInfo = dragInfo;
        dragObject.dragSource = source;
        dragView = new ImageView(launcher);
        // The drag view gets its own immutable copy, so later changes to the caller's bitmap don't
        // show while dragging.
        dragView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
        dragView.setScaleX(scale);
        dragView.setScaleY(scale);
        launcher.dragLayer.addView(dragView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        int[] pos = positionInDragLayer(v);
        // The picture starts centered on the source view in drag-layer coordinates: a 100×60 view
        // at (40, 200) centers it at (90, 230).
        moveTo(pos[0] + v.getWidth() / 2, pos[1] + v.getHeight() / 2);
        for (DropTarget target : new ArrayList<DropTarget>(dropTargets)) {
            target.onDragStart(source, dragInfo);
        }
    }

    /** Follows the finger while a drag is on; the drag layer hands over its touches. */
    boolean onTouchEvent(MotionEvent ev) {
        if (dragObject == null) {
            return false;
        }
        // Every event moves the picture first, including the final up, so the drop point is where
        // the finger left the screen.
        moveTo((int) ev.getX(), (int) ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                drop();
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (lastTarget != null) {
                    lastTarget.onDragExit(dragObject);
                }
                dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(int x, int y) {
        dragObject.x = x;
        dragObject.y = y;
        // The translation centers the drawable's intrinsic size on the point; the scale set in
        // startDrag is applied by the view around its own center.
        dragView.setTranslationX(x - dragView.getDrawable().getIntrinsicWidth() / 2f);
        dragView.setTranslationY(y - dragView.getDrawable().getIntrinsicHeight() / 2f);
        DropTarget target = findDropTarget(x, y);
        if (target != lastTarget) {
            if (lastTarget != null) {
                lastTarget.onDragExit(dragObject);
            }
            if (target != null) {
                target.onDragEnter(dragObject);
            }
            lastTarget = target;
        }
    }

    private void drop() {
        DropTarget target = findDropTarget(dragObject.x, dragObject.y);
        boolean accepted = false;
        // dragComplete is set before any target callback, so onDragExit can tell a release from
        // the finger simply moving away.
        dragObject.dragComplete = true;
        if (target != null) {
            // The target is exited before acceptDrop, so its hover state ends whether or not it
            // takes the item.
            target.onDragExit(dragObject);
            if (target.acceptDrop(dragObject)) {
                target.onDrop(dragObject);
                accepted = true;
            }
        }
        dragObject.dragSource.onDropCompleted((View) target, dragObject, false, accepted);
    }

    private void endDrag() {
        launcher.dragLayer.removeView(dragView);
        dragView = null;
        dragObject = null;
        lastTarget = null;
        for (DropTarget target : new ArrayList<DropTarget>(dropTargets)) {
            target.onDragEnd();
        }
    }

    /**
     * The shown target under a point. The drop bar's targets, made with the launcher's views, come
     * before the desktop, which joins later, and lie over it.
     */
    private DropTarget findDropTarget(int x, int y) {
        for (int i = 0; i < dropTargets.size(); i++) {
            View view = (View) dropTargets.get(i);
            int[] pos = positionInDragLayer(view);
            // The bounds include the left and top edges but not the right and bottom. Views not
            // shown are skipped, so a target whose parent is gone never catches a drop.
            if (view.isShown() && x >= pos[0] && x < pos[0] + view.getWidth() && y >= pos[1]
                    && y < pos[1] + view.getHeight()) {
                return dropTargets.get(i);
            }
        }
        return null;
    }

    /** Where a view's top left corner is, in the drag layer. */
    int[] positionInDragLayer(View view) {
        int[] pos = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(pos);
        launcher.dragLayer.getLocationInWindow(base);
        // Subtracting the drag layer's own window position turns window coordinates into the
        // coordinates that DragObject's x and y use.
        pos[0] -= base[0];
        pos[1] -= base[1];
        return pos;
    }
}
