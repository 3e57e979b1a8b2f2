package com.sytarix.tool.database;

import java.util.List;

/**
 * Thin wrapper that forwards each call straight to the DAO given at construction.
 */
public class BaseRepository<T, K> {
    private org.greenrobot.a.a_2<T, K> dao;

    /**
     * The DAO is stored as given, so every call on this repository uses that one instance.
     */
    public BaseRepository(org.greenrobot.a.a_2 dao) {
        this.dao = dao;
    }

    public List<T> loadAll() {
        return dao.d();
    }

    public void insert(T t) {
        dao.b(t);
    }

    public org.greenrobot.a.d.f<T> queryBuilder() {
        return dao.e();
    }

    public void delete(T t) {
        dao.c(t);
    }
}
