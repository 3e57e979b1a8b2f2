/*
 * Forwards each of its operations unchanged to the DAO given at construction, so subclasses only
 * fix the entity and key types.
 */
package com.sytarix.tool.database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class BaseRepository<T, K> {
    private AbstractDao<T, K> dao;

    /**
     * The raw AbstractDao parameter is not checked against T and K; the caller must pass the DAO
     * for this repository's entity.
     */
    public BaseRepository(AbstractDao dao) {
        this.dao = dao;
    }

    public List<T> loadAll() {
        return dao.loadAll();
    }

    public void insert(T t) {
        dao.insert(t);
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    public void delete(T t) {
        dao.delete(t);
    }

    public void update(T t) {
        dao.update(t);
    }
}
