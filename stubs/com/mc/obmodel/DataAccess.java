// Stand-in for the host studio's data access: the lab's customer, user and tracked objects.
package com.mc.obmodel;

import com.mc.common.util.ListenerSupport;
import com.mc.obmodel.callback.IDataAdded;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DataAccess {

    private final List<DataObject> m_objects = new ArrayList<DataObject>();
    private final List<DataObject> m_added = new ArrayList<DataObject>();
    private final Set<DataObject> m_changed = new LinkedHashSet<DataObject>();
    private final ListenerSupport<IDataAdded> m_listeners = new ListenerSupport<IDataAdded>("data access listeners");
    private Customer m_customer;
    private Muser m_muser;

    public Customer getCustomer() {
        return m_customer;
    }

    public void setCustomer(Customer customer) {
        m_customer = customer;
    }

    public Muser getMuser() {
        return m_muser;
    }

    public void setMuser(Muser muser) {
        m_muser = muser;
    }

    public void addListener(IDataAdded listener) {
        m_listeners.addListener(listener);
    }

    public synchronized DataObject findObject(Class<? extends DataObject> type, int id) {
        for (DataObject object : m_objects) {
            if (type.isInstance(object) && object.getID() == id) {
                return object;
            }
        }
        return null;
    }

    public synchronized DataObject[] getTrackingObjects(Class<? extends DataObject> type) {
        List<DataObject> result = new ArrayList<DataObject>();
        for (DataObject object : m_objects) {
            if (object.getClass() == type) {
                result.add(object);
            }
        }
        return result.toArray((DataObject[]) Array.newInstance(type, result.size()));
    }

    synchronized void track(DataObject object) {
        m_objects.add(object);
        m_added.add(object);
    }

    synchronized void changed(DataObject object) {
        m_changed.add(object);
    }

    /**
     * Tells the listeners of the objects added and of the objects changed since the last call.
     */
    public void fireChanges() {
        List<DataObject> added;
        List<DataObject> changed;
        synchronized (this) {
            added = new ArrayList<DataObject>(m_added);
            changed = new ArrayList<DataObject>(m_changed);
            changed.removeAll(added);
            m_added.clear();
            m_changed.clear();
        }
        for (final DataObject object : added) {
            m_listeners.fire(new ListenerSupport.FireOp<IDataAdded>() {
                public void fire(IDataAdded listener) {
                    listener.eventObjectAdded(object);
                }
            });
        }
        for (DataObject object : changed) {
            object.fireChanged();
        }
    }
}
