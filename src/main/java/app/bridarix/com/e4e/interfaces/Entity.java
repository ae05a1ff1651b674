package app.bridarix.com.e4e.interfaces;

/**
 * One element of the notifications feed: a notification or a permission note
 * (see helper.CustomTypeAdapter).
 */
public interface Entity {
}
