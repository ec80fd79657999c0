// Stand-in for the host studio's IDataInterest: told of changes to one data object.
package com.mc.obmodel.callback;

import com.mc.obmodel.DataObject;

public interface IDataInterest {
    void eventObjectDataChange(DataObject dataOldObject, DataObject dataObject);
}
