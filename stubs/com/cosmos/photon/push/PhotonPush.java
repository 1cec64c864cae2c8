package com.cosmos.photon.push;

import android.content.Context;

import com.mm.mmfile.MMFileManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import messaging.MessageHandler;

import push.message.AppMessage;
import push.message.BaseMessage;
import push.message.CommandMessage;
import push.message.SptDataMessage;

/**
 * Stand-in for the photon push service (its SDK and server can't be had): it keeps the
 * registrations it is sent and hands each message it is given to the app's handler, as the service
 * delivers them to a set-up device. Its log lines go to the "mmpush_sdk" log file, and its upload
 * listener takes the finished log files.
 */
public final class PhotonPush {
    private static Context context;
    private static MessageHandler handler;

    /** Each registration event (PushEventMessage JSON) the service has received. */
    public static final List<String> registrations = new CopyOnWriteArrayList<>();
    /** The log files the upload listener has taken. */
    public static final List<File> uploadedLogs = new CopyOnWriteArrayList<>();
    /** The log-upload listener: takes each finished log file. */
    public static final LogUploadListener LOG_UPLOADER = uploadedLogs::add;

    private PhotonPush() {
    }

    /** Sets the service up on this device, known by its OAID; the "mmpush_sdk" log is bound before. */
    public static void initialize(Context appContext, String oaid) {
        context = appContext.getApplicationContext();
        MMFileManager.writeToMmpush("initialize oaid=" + oaid);
    }

    /** Registers an app with the service: its registration event. */
    public static void register(String registrationJson) {
        registrations.add(registrationJson);
        MMFileManager.writeToMmpush("register " + registrationJson);
    }

    public static void setMessageHandler(MessageHandler messageHandler) {
        handler = messageHandler;
    }

    /**
     * A message the service pushes to this device: the handler gets it by its type. Nothing
     * arrives on a device the service was not set up on.
     */
    public static void deliver(BaseMessage message) {
        if (context == null) {
            return;
        }
        MMFileManager.writeToMmpush("receive " + message.getMessageType());
        if (handler == null) {
            return;
        }
        if (message instanceof SptDataMessage) {
            handler.processMessage(context, (SptDataMessage) message);
        } else if (message instanceof AppMessage) {
            handler.processMessage(context, (AppMessage) message);
        } else if (message instanceof CommandMessage) {
            handler.processMessage(context, (CommandMessage) message);
        }
    }
}
