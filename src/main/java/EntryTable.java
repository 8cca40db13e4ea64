/**
* Hashtabelle für Transpositionen
*/
public class EntryTable {
  
  public EntryTable(){
    entries     = new CacheEntry[131072];
  }
 /**
  * Die Einträge, ein Platz je Hashindex.
  */
	CacheEntry[] entries;
  
	final int capacity = 131072;
	final int bucketCount  = 65536;
	
	// positive Schlüssel landen in der oberen, alle anderen in der unteren Hälfte
	private final int hashIndex(int move){
		int m = move % bucketCount; 
		if((m)>0 ) return m+bucketCount;
		else return -m;
	}
	
// store Methods
  
	int index;
	
	final int size(){
		int count = 0;
		for(index = 0; index < capacity; index++)
		if(entries[index] != null) count++;
		return count;
	}
		
	final void clear(){
		for(index = 0; index < capacity; index++)
		entries[index] = null;
	}
	
	final void remove(int move){
		entries[hashIndex(move)] = null;
	}	
	
	/**
	 * An occupied slot is replaced only by a deeper entry. On equal depth the older entry stays,
	 * whatever its key.
	 */
	final void store(int move, CacheEntry t){
    int h = hashIndex(move);    
		if(entries[h] == null)entries[h] =t;
     else { 
       if(entries[h].depth < t.depth)entries[h] =t;
     }
	}
  
	int slot;
  
	final boolean contains(int move){
		slot = hashIndex(move);
		// Compares hashKey because different keys share a slot. get does no such check.
		if(entries[slot] != null)if(entries[slot].hashKey == move)return true;
			return false;
	}
	
	final CacheEntry get(int move){
		return this.entries[hashIndex(move)];
	}
}
