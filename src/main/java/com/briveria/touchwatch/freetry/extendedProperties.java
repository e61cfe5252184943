package com.briveria.touchwatch.freetry;

import java.util.Properties;

//in order to deal with Long, Double and Integer in Properties
public class extendedProperties extends Properties {
	private static final long serialVersionUID = 1L;

extendedProperties(){
}

//set properties
public void setLong(String key,long value){
    setProperty(key, Long.toString(value));
}
public void setDouble(String key,double value){
    setProperty(key, Double.toString(value));
}
public void setInt(String key,int value){
    setProperty(key, Integer.toString(value));
}

//get properties
public long getLong(String key){
    // Throws if the key is missing or the text is not a valid number.
    return Long.parseLong(getProperty(key));
}

public double getDouble(String key){
    return Double.parseDouble(getProperty(key));
}

public int getInt(String key){
    return Integer.parseInt(getProperty(key));
}


//set properties arrays
public void setLongArray(String key,long[] value){
	// Writes a comma after every element, so {1,2} becomes "1,2,". split() drops the trailing
	// empty piece, so two elements are read back. An empty array is stored as "" and read back
	// as an empty array.
	String output="";
	for(int i=0; i<value.length; i++)	        	  
		output=output+Long.toString(value[i])+",";//add a "," after each number
    setProperty(key,output);
}


public void setDoubleArray(String key,Double[] value){
	String output="";
	for(int i=0; i<value.length; i++)	        	  
		output=output+Double.toString(value[i])+",";//add a "," after each number
    setProperty(key,output);
}

public void setIntArray(String key,int[] value){
	String output="";
	for(int i=0; i<value.length; i++)	        	  
		output=output+Integer.toString(value[i])+",";//add a "," after each number
    setProperty(key,output);
}


//get properties arrays
public long[] getLongArray(String key){
	// Splits once per loop pass; each element is read from a fresh split of the stored text.
	if (getProperty(key).isEmpty())
		return new long[0];
	long[] value=new long[getProperty(key).split(",").length];
	for(int i=0;i<getProperty(key).split(",").length;i++){
			value[i]=(Long.parseLong(getProperty(key).split(",")[i]));//index from 0 to (length-1), get individual elements from the string
    }
    return value;
}


public Double[] getDoubleArray(String key){
	if (getProperty(key).isEmpty())
		return new Double[0];
	Double[] value=new Double[getProperty(key).split(",").length];
	for(int i=0;i<getProperty(key).split(",").length;i++){
			value[i]=(Double.parseDouble(getProperty(key).split(",")[i]));//index from 0 to (length-1), get individual elements from the string
    }
    return value;
}


public int[] getIntArray(String key, int defaultValue){
	// A key that is not stored reads as the one-element array {defaultValue}.
	if (getProperty(key) == null)
		return new int[] {defaultValue};
	if (getProperty(key).isEmpty())
		return new int[0];
	int[] value=new int[getProperty(key).split(",").length];
	for(int i=0;i<getProperty(key).split(",").length;i++){
			value[i]=(Integer.parseInt(getProperty(key).split(",")[i]));//index from 0 to (length-1), get individual elements from the string
    }
    return value;
}

}
