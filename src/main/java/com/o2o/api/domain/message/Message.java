/*
 * A serializable base for messages. Its toString passes the whole object to
 * StringUtils.objectToString, so every subclass gets the same text form.
 */
package com.o2o.api.domain.message;

import com.o2o.comm.util.StringUtils;

import java.io.Serializable;

/**
 * <p>消息父类
 */
public class Message implements Serializable  {

    private static final long serialVersionUID = 1L;

    /**
     * 转换成String
     */
    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }

}
