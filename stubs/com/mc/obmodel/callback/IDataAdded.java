// Stand-in for the host studio's IDataAdded: told of objects added to or deleted from the data access.
package com.mc.obmodel.callback;

import com.mc.obmodel.DataObject;

public interface IDataAdded {
    void eventObjectAdded(DataObject dataObject);

    void eventObjectDeleted(DataObject dataObject);
}
