package com.obraren.tool.base.live;

import androidx.lifecycle.MutableLiveData;

/**
 * An observable value: observers registered through LiveData see each value set.
 */
public class Live<T> extends MutableLiveData<T> {
}
