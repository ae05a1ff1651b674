/*
 * RecyclerView adapter that shows one day's meals as cards, each with a title, a description and
 * an optional image. Items come from the day's meal list by position. Known English meal names are
 * replaced with localized strings, and images load through Picasso with a placeholder. Rows with
 * no image cancel any pending load and clear the image, because holders are reused for other
 * meals.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuMealsList;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.view.AspectRatioImageView;

import com.bridarix.lesfanfansnursery.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FoodMenuDaysAdapter extends RecyclerView.Adapter<FoodMenuDaysAdapter.FoodMenuViewHolder> {

    /**
     * Must be non-null with a non-null meal list, because getItemCount and onBindViewHolder read
     * it directly.
     */
    private FoodMenuDaysList daysList;
    private Activity activity;

    public FoodMenuDaysAdapter(FoodMenuDaysList daysList, Activity activity) {
        this.daysList = daysList;
        this.activity = activity;
    }

    @Override
    public FoodMenuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //inflate layout view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_images_foodmenu, parent, false);

        //wrap it in the viewholder
        FoodMenuViewHolder viewHolder = new  FoodMenuViewHolder(view);
        //Return the ViewHolder
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FoodMenuViewHolder holder, int position) {

        FoodMenuMealsList meal = daysList.getFoodMenuMealsList().get(position);
        holder.descriptionText.setText(meal.getMealDescription());
        // Matching is case-sensitive: "BreakFast" and "Breakfast" map to the breakfast string, but
        // "breakfast" or "LUNCH" are shown as received.
        if(meal.getMealName().equals("BreakFast")||meal.getMealName().equals("Breakfast"))
        {
            holder.titleText.setText(activity.getResources().getString(R.string.breakfast));
        }
        else  if (meal.getMealName().equals("Lunch"))
        {
            holder.titleText.setText(activity.getResources().getString(R.string.lunch));

        }
        else  if (meal.getMealName().equals("Snack"))
        {
            holder.titleText.setText(activity.getResources().getString(R.string.snack));

        }
        else
            holder.titleText.setText(meal.getMealName());



        // TextUtil.isBlank decides whether an image exists, and a blank value takes the else
        // branch.
        if(!TextUtil.isBlank(meal.getMealImage())){
            RequestCreator requestCreator = Picasso.get().load(meal.getMealImage());
            requestCreator.placeholder(R.drawable.loading_page);
            requestCreator.error(R.drawable.loading_page);
            // The callback does nothing on completion; the view shows the loading drawable while
            // loading and after an error.
            requestCreator.into(holder.mealImage, new AdapterImageLoadCallback(this));
        }
        else {
            // Cancelling stops an earlier load for this recycled holder from filling the view
            // after it is cleared.
            Picasso.get().cancelRequest(holder.mealImage);
            holder.mealImage.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return daysList.getFoodMenuMealsList().size();
    }

    /**
     * Views are looked up once per holder in the constructor and reused on every bind.
     */
    public static class  FoodMenuViewHolder extends RecyclerView.ViewHolder {

        AspectRatioImageView mealImage;
        TextView descriptionText;
        TextView titleText;
        RelativeLayout descriptionLayout;
        CardView cardView;

        public  FoodMenuViewHolder(View itemView) {
            super(itemView);

            mealImage = (AspectRatioImageView) itemView.findViewById(R.id.ivMeal);
            descriptionLayout = (RelativeLayout) itemView.findViewById(R.id.descriptionRL);
            descriptionText = (TextView) itemView.findViewById(R.id.DescriptionTV);
            titleText = (TextView) itemView.findViewById(R.id.titleTV);
            cardView=(CardView)itemView.findViewById(R.id.card_view);
        }
    }
}
