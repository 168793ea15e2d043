// Stands in for the SIP SDK's client (the telephony stack of the app): creates and removes users;
// no native library is loaded.
package com.jaltatia.clientservices.client;

import android.app.Application;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Client {
    private final ClientConfiguration configuration;
    private final Application application;
    private final List<User> users = new CopyOnWriteArrayList<User>();

    public Client(ClientConfiguration configuration, Application application) {
        this.configuration = configuration;
        this.application = application;
        App.setContext(application);
    }

    public ClientConfiguration getConfiguration() {
        return configuration;
    }

    public User createUser(UserConfiguration userConfiguration) {
        User user = new User(userConfiguration);
        users.add(user);
        return user;
    }

    /** Removes the user; graceful: unregister it first. */
    public void removeUser(User user, boolean graceful) {
        if (graceful && user.isRegistered()) {
            user.stop();
        }
        users.remove(user);
    }

    public void shutdown(boolean graceful) {
        for (User user : users) {
            removeUser(user, graceful);
        }
    }
}
