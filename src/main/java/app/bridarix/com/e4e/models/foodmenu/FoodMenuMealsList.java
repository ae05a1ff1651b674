/*
 * One meal entry of a food menu day, filled by Gson from JSON. Every field carries @Expose, so all
 * of them are read and written even by a Gson built to skip fields without that annotation. It
 * implements Serializable, and Java serialization of it succeeds only if whatever the two Object
 * fields hold at runtime is Serializable too.
 */
package app.bridarix.com.e4e.models.foodmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FoodMenuMealsList implements Serializable {

    /**
     * Boxed, so it is null when the key is missing; a check such as if (getDeleted()) throws on
     * that null when it is unboxed.
     */
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;
    /**
     * Typed as Object, so Gson stores whatever the JSON holds in its generic types, such as a map
     * for an object, a list for an array or a Double for a number, rather than in a menu class.
     */
    @SerializedName("foodMenu")
    @Expose
    private Object foodMenu;
    @SerializedName("foodMenuDays")
    @Expose
    private Object foodMenuDays;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("mealDescription")
    @Expose
    private String mealDescription;
    /**
     * Kept as the raw string from the JSON; nothing here loads it or checks it.
     */
    @SerializedName("mealImage")
    @Expose
    private String mealImage;
    @SerializedName("mealName")
    @Expose
    private String mealName;

    /**
     *
     * @return
     * The deleted
     */
    public Boolean getDeleted() {
        return deleted;
    }

    /**
     *
     * @param deleted
     * The deleted
     */
    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     *
     * @return
     * The foodMenu
     */
    public Object getFoodMenu() {
        return foodMenu;
    }

    /**
     *
     * @param foodMenu
     * The foodMenu
     */
    public void setFoodMenu(Object foodMenu) {
        this.foodMenu = foodMenu;
    }

    /**
     *
     * @return
     * The foodMenuDays
     */
    public Object getFoodMenuDays() {
        return foodMenuDays;
    }

    /**
     *
     * @param foodMenuDays
     * The foodMenuDays
     */
    public void setFoodMenuDays(Object foodMenuDays) {
        this.foodMenuDays = foodMenuDays;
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

    /**
     *
     * @return
     * The mealDescription
     */
    public String getMealDescription() {
        return mealDescription;
    }

    /**
     *
     * @param mealDescription
     * The mealDescription
     */
    public void setMealDescription(String mealDescription) {
        this.mealDescription = mealDescription;
    }

    /**
     *
     * @return
     * The mealImage
     */
    public String getMealImage() {
        return mealImage;
    }

    /**
     *
     * @param mealImage
     * The mealImage
     */
    public void setMealImage(String mealImage) {
        this.mealImage = mealImage;
    }

    /**
     *
     * @return
     * The mealName
     */
    public String getMealName() {
        return mealName;
    }

    /**
     *
     * @param mealName
     * The mealName
     */
    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

}
