/*
 * Implements ITTProvider by turning each call into a request for one handler function and casting
 * the handler's reply to the method's return type. For every method, the request array is passed
 * to a.s with a per-method id (from -7999900 for injectContext to -7999907 for update), the keys
 * -99999987 and -99999985, and the expected return class. Arguments are then added to the same
 * array. When the descriptor is not a Function, the handler stays null and every method returns
 * its default: 0, null or nothing.
 */
package com.lorradex.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import androidx.activity.result.a;

import com.bytedance.sdk.openadsdk.ITTProvider;

import j$.util.function.Function;

/**
 * Forwards provider calls to the handler as SparseArray requests;
 * arguments go under keys -7999920 to -7999925.
 */
public class ProviderProxy implements ITTProvider {

    /**
     * The field is public and not final. A null value makes every method skip the request.
     */
    public Function<SparseArray<Object>, Object> handler;

    public ProviderProxy(Object descriptor) {
        if (descriptor instanceof Function) {
            handler = (Function<SparseArray<Object>, Object>) descriptor;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            // A null reply returns 0. Any other reply is unboxed through an int cast, so it must
            // be an Integer, or a ClassCastException is thrown.
            a.s(-7999906, req, -99999987, -99999985, Integer.class);
            req.put(-7999921, uri);
            req.put(-7999923, selection);
            req.put(-7999924, selectionArgs);
            Object result = handler.apply(req);
            if (result != null) {
                return (int) result;
            }
        }
        return 0;
    }

    @Override
    public String getTableName() {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            a.s(-7999901, req, -99999987, -99999985, String.class);
            Object result = handler.apply(req);
            // A null reply comes back as null. A reply that is not a String throws
            // ClassCastException.
            return (String) result;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            a.s(-7999903, req, -99999987, -99999985, String.class);
            req.put(-7999921, uri);
            Object result = handler.apply(req);
            return (String) result;
        }
        return null;
    }

    @Override
    public void init() {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            a.s(-7999902, req, -99999987, -99999985, Void.class);
            // The reply is ignored, as it is in injectContext.
            handler.apply(req);
        }
    }

    @Override
    public void injectContext(Context context) {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            a.s(-7999900, req, -99999987, -99999985, Void.class);
            // Only injectContext uses key -7999920.
            req.put(-7999920, context);
            handler.apply(req);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            a.s(-7999905, req, -99999987, -99999985, Uri.class);
            req.put(-7999921, uri);
            req.put(-7999922, contentValues);
            Object result = handler.apply(req);
            return (Uri) result;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            a.s(-7999904, req, -99999987, -99999985, Cursor.class);
            // The five arguments go in order under keys -7999921 to -7999925. So -7999922 holds
            // strings here but contentValues in insert and update, and -7999924 holds strings1
            // here but the string array in delete and update.
            req.put(-7999921, uri);
            req.put(-7999922, strings);
            req.put(-7999923, s);
            req.put(-7999924, strings1);
            req.put(-7999925, s1);
            Object result = handler.apply(req);
            return (Cursor) result;
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        if (handler != null) {
            SparseArray<Object> req = new SparseArray<>();
            a.s(-7999907, req, -99999987, -99999985, Integer.class);
            req.put(-7999921, uri);
            req.put(-7999922, contentValues);
            req.put(-7999923, s);
            req.put(-7999924, strings);
            Object result = handler.apply(req);
            // Same reply rule as delete: null gives 0, and any other reply must be an Integer.
            if (result != null) {
                return (int) result;
            }
        }
        return 0;
    }

}
