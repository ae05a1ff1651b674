/*
 * Page fragment that shows one food-menu day collection in a vertical RecyclerView. The list
 * arrives through a constructor that both keeps it in a field and stores it as a serializable
 * argument under "days_list". When the system recreates the fragment through the empty
 * constructor, onCreate restores the field from those arguments, and onCreateView hands the list
 * to FoodMenuDaysAdapter.
 */
package app.bridarix.com.e4e.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.FoodMenuDaysAdapter;
import app.bridarix.com.e4e.models.foodmenu.FoodMenuDaysList;

import com.bridarix.lesfanfansnursery.R;

@SuppressLint("ValidFragment")
public class FoodMenuDaysFragment extends Fragment {

    FoodMenuDaysList daysList;



    public FoodMenuDaysFragment() {
    }

    /**
     * The lint suppression covers a non-empty fragment constructor; copying the list into
     * arguments is what lets a system-recreated instance get it back.
     */
    @SuppressLint("ValidFragment")
    public FoodMenuDaysFragment(FoodMenuDaysList daysList) {
        this.daysList=daysList;
        Bundle args = new Bundle();
        args.putSerializable("days_list", daysList);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check lets a directly constructed instance keep its field and only reads the
        // bundle when the field was lost.
        if (daysList == null && getArguments() != null) { // recreated by the system
            daysList = (FoodMenuDaysList) getArguments().getSerializable("days_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_menu_pager, container, false);

        RecyclerView infoRecyclerView=(RecyclerView) view.findViewById(R.id.food_menu_pager);
        // setHasFixedSize tells RecyclerView that item changes do not change its own size, so it
        // can skip some layout passes.
        infoRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        infoRecyclerView.setLayoutManager(layoutManager);
        infoRecyclerView.setAdapter(new FoodMenuDaysAdapter(daysList, getActivity()));



        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
