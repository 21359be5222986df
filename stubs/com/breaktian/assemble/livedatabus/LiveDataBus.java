// Stand-in for the maker's helper library (not served): named LiveData channels shared across the app.
package com.breaktian.assemble.livedatabus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LiveDataBus {
    private static final LiveDataBus DEFAULT = new LiveDataBus();
    private final Map<String, Channel<Object>> mChannels = new HashMap<>();

    public static LiveDataBus getDefault() {
        return DEFAULT;
    }

    public synchronized Channel<Object> channel(String name) {
        Channel<Object> channel = mChannels.get(name);
        if (channel == null) {
            channel = new Channel<>();
            mChannels.put(name, channel);
        }
        return channel;
    }

    @SuppressWarnings("unchecked")
    public <T> Channel<T> channel(String name, Class<T> type) {
        return (Channel<T>) channel(name);
    }

    public static class Channel<T> extends MutableLiveData<T> {
        public void send(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }

        public void subscribe(LifecycleOwner owner, Observer<T> observer) {
            observe(owner, observer);
        }
    }
}
