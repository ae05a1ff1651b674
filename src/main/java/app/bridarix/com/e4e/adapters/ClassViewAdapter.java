/*
 * ListView adapter for live class views: each row shows the class name, a live or offline icon and
 * a play button. Rows are recycled through a ViewHolder stored in the view's tag. Each bind
 * attaches a fresh ClassViewPlayClickListener carrying the row's item and position. The enabled
 * flag is a string compared with "true" and "false".
 */
package app.bridarix.com.e4e.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridarix.com.e4e.models.ClassView;

import com.bridarix.lesfanfansnursery.R;

import java.util.List;

public class ClassViewAdapter extends BaseAdapter{

    // declare variables
    Context context;
    /**
     * Holds the row being bound; it and the holder field are overwritten on every getView call, so
     * they only describe the current call.
     */
    private View convertView;
    private ViewHolder holder;
    /**
     * Package-visible so ClassViewPlayClickListener can read the item at a clicked position.
     */
    List<ClassView> classViews;

    /**
     * Initiate the ClassViewAdapter, a custom adapter used to bind the
     * listItem and its inner views with each class view.
     * @param context : the context of the fragment
     * @param classViews : list of class views
     */
    public ClassViewAdapter(Context context, List<ClassView> classViews){
        this.context = context;
        this.classViews = classViews;
    }

    @Override
    public int getCount() {
        return classViews.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {

        getItemViewType(position);
        this.convertView = convertView;

        // A null convertView means no recyclable row exists, so a new one is inflated, and its
        // views are looked up once and cached in a ViewHolder set as the tag.
        if (this.convertView == null) {

            // The fade-in animation is attached only to newly inflated rows, not to recycled ones.
            final Animation animation = AnimationUtils.loadAnimation(context, R.animator.fade_in);
            this.convertView = LayoutInflater.from(context).inflate(R.layout.class_view_list_item, parent, false);
            holder = new ViewHolder();
            holder.enabledIcon = (ImageView) this.convertView.findViewById(R.id.ivEnabled);
            holder.enabledIcon.setAnimation(animation);
            holder.className = (TextView) this.convertView.findViewById(R.id.tvClassName);
            holder.playButton = (ImageButton) this.convertView.findViewById(R.id.ibPlay);
            this.convertView.setTag(holder);

        } else {
            holder = (ViewHolder) this.convertView.getTag();
        }

        ClassView classView = classViews.get(position);
        // A value other than "true" or "false" changes neither the icon nor the button, so a
        // recycled row keeps what its previous item set.
        if (classView.getcEnabled().equals("true")){
            holder.playButton.setVisibility(View.VISIBLE);
            holder.enabledIcon.setImageResource(R.drawable.class_view_live);
        } else if(classView.getcEnabled().equals("false")){
            holder.enabledIcon.setImageResource(R.drawable.class_view_offline);
            holder.playButton.setVisibility(View.INVISIBLE);
        }

        holder.className.setText(classView.getcName());
        // Replacing the listener on each bind keeps a recycled button tied to its current item
        // rather than to the one it showed before.
        holder.playButton.setOnClickListener(new ClassViewPlayClickListener(this,classView,position));

        return this.convertView;
    }

    class ViewHolder{
        ImageView enabledIcon;
        TextView className;
        ImageButton playButton;
    }

    @Override
    public ClassView getItem(int position) {
        return classViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
