/*
 * Holds a page number and a roomKey for a search request.
 */
package com.branovo.housing.model.bean.request;

public class VoiceSearchBean{
    private int beginPage;
    private String roomKey;

    public int getBeginPage() {
        return beginPage;
    }

    /**
     * Acts as the setter for beginPage under the name currentPage rather than setBeginPage;
     * beginPage stays 0 until it is called.
     */
    public void currentPage(int beginPage) {
        this.beginPage = beginPage;
    }

    public String getRoomKey() {
        return roomKey;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }
}
