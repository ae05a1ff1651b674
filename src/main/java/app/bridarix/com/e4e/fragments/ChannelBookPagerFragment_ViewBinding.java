/*
 * Binds the comment views of a ChannelBookPagerFragment page from its inflated view and clears
 * them again. The constructor looks up six views by id and assigns them to the target's fields.
 * unbind() nulls those same fields and the stored target, so each binding can be unbound once.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.lesfanfansnursery.R;

public class ChannelBookPagerFragment_ViewBinding implements Unbinder {
    private ChannelBookPagerFragment target;

    public ChannelBookPagerFragment_ViewBinding(ChannelBookPagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found in source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", ImageButton.class);
        target.bodyRL = Utils.findRequiredViewAsType(source, R.id.body, "field 'bodyRL'", RelativeLayout.class);
        target.commentInput = Utils.findRequiredViewAsType(source, R.id.pass, "field 'commentInput'", EditText.class);
        target.commentsList = Utils.findRequiredViewAsType(source, R.id.lvComments, "field 'commentsList'", ListView.class);
        // the comment callbacks also use these two (no @BindView left on them, but nothing else sets them)
        target.noComment = Utils.findRequiredViewAsType(source, R.id.noComment, "field 'noComment'", TextView.class);
        target.commentProgressBar = Utils.findRequiredViewAsType(source, R.id.commentProgressBar, "field 'commentProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ChannelBookPagerFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already null and throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment holds no references to the views of the unbound layout.
        target.send = null;
        target.bodyRL = null;
        target.commentInput = null;
        target.commentsList = null;
        target.noComment = null;
        target.commentProgressBar = null;
    }
}
