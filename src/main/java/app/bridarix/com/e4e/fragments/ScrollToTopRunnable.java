/*
 * Scrolls the chat list to its first row, reaching the list through the callback's fragment when
 * posted to messageList.
 */
package app.bridarix.com.e4e.fragments;

class ScrollToTopRunnable implements Runnable {

    final MessagesCallback responseHandler;

    ScrollToTopRunnable(MessagesCallback responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        responseHandler.fragment.messageList.setSelection(0);
    }
}
