/*
 * Holds a list of AdSourceConfig items that is copied on the way in and out. setItems and getItems
 * each build a new ArrayList of clone() results and skip null entries, so the stored list is never
 * the caller's list. getItems returns null until a list is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CloneableItemList {
    private List<AdSourceConfig> items;
    private int code;

    public void setCode(int code){
        this.code=code;
    }

    public void setItems(List<AdSourceConfig> items) {
        // A null list is ignored, so the previously stored items stay.
        if(items==null){return;}
        this.items=new ArrayList<>();
        for (AdSourceConfig item:items){
            if(item==null){continue;}
            this.items.add((AdSourceConfig) item.clone());
        }
    }

    public List<AdSourceConfig> getItems(){
        if(items==null){return null;}
        List<AdSourceConfig> newItems=new ArrayList<>();
        for (AdSourceConfig item:items){
            if(item==null){continue;}
            newItems.add((AdSourceConfig) item.clone());
        }
        return newItems;
    }
}
