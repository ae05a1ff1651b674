/*
 * One day of a food menu as Gson reads it from JSON, with that day's meals held as
 * FoodMenuMealsList entries. It implements Serializable, and Java serialization of a day also
 * writes each meal in its list.
 */
package app.bridarix.com.e4e.models.foodmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodMenuDaysList implements Serializable {

    @SerializedName("day")
    @Expose
    private String day;
    /**
     * Starts as an empty ArrayList, so a key absent from the JSON leaves it empty. An explicit
     * JSON null, or setFoodMenuMealsList(null), still sets it to null.
     */
    @SerializedName("foodMenuMealsList")
    @Expose
    private List<FoodMenuMealsList> foodMenuMealsList = new ArrayList<FoodMenuMealsList>();
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     *
     * @return
     * The day
     */
    public String getDay() {
        return day;
    }

    /**
     *
     * @param day
     * The day
     */
    public void setDay(String day) {
        this.day = day;
    }

    /**
     *
     * @return
     * The foodMenuMealsList
     */
    public List<FoodMenuMealsList> getFoodMenuMealsList() {
        return foodMenuMealsList;
    }

    /**
     *
     * @param foodMenuMealsList
     * The foodMenuMealsList
     */
    public void setFoodMenuMealsList(List<FoodMenuMealsList> foodMenuMealsList) {
        this.foodMenuMealsList = foodMenuMealsList;
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

}
