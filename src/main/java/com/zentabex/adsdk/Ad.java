package com.zentabex.adsdk;

import java.io.Serializable;

/**
 * Implementations must stay serializable, so every field they hold must be serializable too.
 */
public interface Ad extends Serializable {
	/** Returns the Ad type.
	 * 
	 * @return int
	 */
	public int getType();
	
	/** Sets the Ad type
	 * 
	 */
	public void setType(int objType);
	
	
}
