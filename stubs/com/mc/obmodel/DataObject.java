// Stand-in for the host studio's DataObject: a tracked object of the data model.
package com.mc.obmodel;

import com.mc.common.util.ListenerSupport;
import com.mc.obmodel.callback.IDataInterest;

public class DataObject {

    private static int s_nextID = 1;

    protected final DataAccess m_dataAccess;
    private final int m_id;
    private final ListenerSupport<IDataInterest> m_listeners = new ListenerSupport<IDataInterest>("data listeners");

    protected DataObject(DataAccess dataAccess, int id) {
        m_dataAccess = dataAccess;
        m_id = id;
        if (dataAccess != null) {
            dataAccess.track(this);
        }
    }

    protected DataObject(DataAccess dataAccess) {
        this(dataAccess, nextID());
    }

    private static synchronized int nextID() {
        return s_nextID++;
    }

    public int getID() {
        return m_id;
    }

    public void addListener(IDataInterest listener) {
        m_listeners.addListener(listener);
    }

    /** Records a change, told to the listeners when the data operation commits. */
    protected void changed() {
        m_dataAccess.changed(this);
    }

    void fireChanged() {
        m_listeners.fire(new ListenerSupport.FireOp<IDataInterest>() {
            public void fire(IDataInterest listener) {
                listener.eventObjectDataChange(null, DataObject.this);
            }
        });
    }
}
