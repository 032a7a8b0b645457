/*
 * Holds one grid entry: a label, a drawable resource id and a package name. Home builds these
 * entries in prepareList, hands them to GridviewAdapter, and reads the package name when a cell is
 * tapped.
 */
package com.daldavel.tiger_lw;

public class ShareObjects {
	 String nameApp;
	    /**
	     * The int passed to the constructor is autoboxed into this Integer.
	     */
	    Integer iconApp;
	    /**
	     * A package name, which startNewActivity uses both to launch the app and to build its
	     * store URI.
	     */
	    String linkApp;
	 
	    public ShareObjects(String nameApp, int iconApp,String linkApp) {
	        this.nameApp = nameApp;
	        this.iconApp = iconApp;
	        this.linkApp=linkApp;
	    }
	 
	    public String getNameApp() {
	        return nameApp;
	    }
	 
	    public void setNameApp(String nameApp) {
	        this.nameApp = nameApp;
	    }
	 
	    public Integer getIconApp() {
	        return iconApp;
	    }
	 
	    public void setIconApp(Integer iconApp) {
	        this.iconApp = iconApp;
	    }
	    public String getLinkApp() {
	        return linkApp;
	    }
	 
	    public void setLinkApp(String linkApp) {
	        this.linkApp = linkApp;
	    }
}
