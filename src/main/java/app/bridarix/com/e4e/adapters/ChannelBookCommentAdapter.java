/*
 * ListView adapter that renders channel book comments as rows. Each row shows the comment text and
 * its post time. When the sender is a student or parent, the row also shows the current student's
 * profile image and name, taken from AppConfig. Any NullPointerException while filling a row is
 * caught, so that row is returned with only the fields set before the failure.
 */
package app.bridarix.com.e4e.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;

import com.bridarix.lesfanfansnursery.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChannelBookCommentAdapter extends BaseAdapter {

    private Activity activity;
    private List<ChannelBookComment> comments;

    public ChannelBookCommentAdapter(List<ChannelBookComment> comments,
                                     Activity activity) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int location) {
        return comments.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so the convertView passed in is never reused.
        try {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.daily_report_card_item_comments, null);
            ImageView profileImg = (ImageView)convertView.findViewById(R.id.img);
            TextView nameText = (TextView)convertView.findViewById(R.id.title);
            TextView dateText = (TextView)convertView.findViewById(R.id.date);

            // Only the STUDENT and PARENT sender types fill the image and name, and other senders
            // keep the layout's defaults; both values come from AppConfig.student, not from the
            // comment itself.
            if(comments.get(position).getSenderType().equals("STUDENT") || comments.get(position).getSenderType().equals("PARENT")){
                //code to set profile img to student/parent
                RequestCreator requestCreator = Picasso.get().load(AppConfig.student.getProfileImg());
                // Picasso shows the avatar drawable while loading and again if loading fails.
                requestCreator.placeholder(R.drawable.avatar);
                requestCreator.error(R.drawable.avatar);
                requestCreator.into(profileImg);
                nameText.setText(AppConfig.student.getName());
            }
            // getPostDate is read as milliseconds since the epoch, which is what the Date(long)
            // constructor expects.
            Date date = new Date(comments.get(position).getPostDate());
            // Month-day-year with a 24-hour clock, in the device's default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            String formattedDate = sdf.format(date);
            dateText.setText(formattedDate);
            TextView commentText = (TextView) convertView.findViewById(R.id.text);
            commentText.setText(comments.get(position).getComment());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return convertView;
    }



}
