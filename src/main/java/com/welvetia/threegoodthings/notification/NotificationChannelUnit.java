package com.welvetia.threegoodthings.notification;

public interface NotificationChannelUnit {

    /**
     * declare notification channel name
     **/
    public interface ChannelName {
        String CHANNEL_NAME = "Three Good Things";
    }

    /**
     * declare notification channel id
     **/
    public interface ChannelId {
        String CHANNEL_ID = "three_good_things_channel_id";
    }

    /**
     * declare notification channel description
     **/
    public interface ChannelDescription {
        String CHANNEL_DESCRIPTION = "Three good things notification";
    }
}
