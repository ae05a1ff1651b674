/*
 * ListView adapter for chat messages. A message the user sent gets a right-side row with the
 * student's profile image from AppConfig, and other messages get a left-side row. Each row shows
 * the text and a formatted send time. A NullPointerException while filling a row is caught, and
 * the row is returned as filled so far.
 */
package app.bridarix.com.e4e.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.Message;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.view.CircleImageView;
import app.bridarix.com.e4e.view.TightTextView;

import com.bridarix.lesfanfansnursery.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Activity activity;
    private List<Message> messages;

    public MessageAdapter(List<Message> messages,
			Activity activity) {
		this.activity = activity;
        this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int location) {
		return messages.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
        // Read outside the try, so an invalid position is not caught below.
        Message message = messages.get(position);
		try {
			// A new row is inflated on each call because the layout depends on the sender, so
			// convertView is never reused.
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			if(messages.get(position).isSelf()) {
				convertView = inflater.inflate(R.layout.chat_list_item_message_right, null);

				CircleImageView profile = (CircleImageView)convertView.findViewById(R.id.userImage);
				// With a blank image value no load starts, and the row keeps its layout image.
				if(!TextUtil.isBlank(AppConfig.student.getProfileImg())){
					RequestCreator requestCreator = Picasso.get().load(AppConfig.student.getProfileImg());
					requestCreator.placeholder(R.drawable.main_img);
					requestCreator.error(R.drawable.main_img);
					requestCreator.into(profile);
				}
			}else{
				convertView = inflater.inflate(R.layout.chat_list_item_message_left, null);
			}

			TightTextView messageText = (TightTextView) convertView.findViewById(R.id.txtMsg);
			TextView date = (TextView) convertView.findViewById(R.id.tvDate);

			messageText.setText(message.getMessage());
            // getDateTimeSent must hold a decimal long, or parseLong throws NumberFormatException,
            // which the catch below does not cover.
            date.setText(PreferenceUtils.formatDateTime(Long.parseLong(message.getDateTimeSent())));
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return convertView;
	}



}
