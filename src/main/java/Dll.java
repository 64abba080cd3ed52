/**
 * Wraps a native library loaded through JNI, and exposes sensor and orientation readings through
 * getData and two raw setpoints through setData. The library is loaded once, when the class first
 * initializes. Every getter and setter passes the id field as the first argument and a private
 * code constant as the second. After initSim has been called, they skip the native calls: getters
 * return random values and setters do nothing.
 */
public class Dll {
	/**
	 * Once this is true, nothing in this class sets it back to false, so a simulated instance
	 * stays simulated.
	 */
	boolean sim = false;
	/**
	 * Sent as the first argument of every getData and setData call.
	 */
	int id = 5;
	public native int init(int com, String comd);

	public native int deinit();
	public native int getData( int what, int how, int index );
	public native int setData(int what, int how, int value, int index);

	public int getDCMRoll()
	{
		// Math.random() is in [0, 1), so the cast gives 0..99 and the simulated value lies in
		// 287..386; getters starting from -473 give -473..-374.
		if(sim)	return 287 + (int)((Math.random()*100));
		return getData(id, DCMROLL, 0);
	}

	public int getDCMNick()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, DCMNICK, 0);
	}

	public void setCamRoll(int value)
	{
		if(sim)	return;
		// Roll and nick share the SETRAW code and differ only by the index argument: 0 here and 1
		// in setCamNick.
		int ret = setData(id, SETRAW, value, 0);
		// A non-zero return is treated as an error code and only logged; the caller gets nothing
		// back.
		if (ret != 0) System.out.println("[JavaDLL] setCamRoll ERROR " + ret);
	}

	public void setCamNick(int value)
	{
		if(sim)	return;
		int ret = setData(id, SETRAW, value, 1);
		if (ret != 0) System.out.println("[JavaDLL] setCamNick ERROR " + ret);
	}

	public int initSim()
	{
		// No native call is made, so init is not needed first, and the result is always 0.
		sim = true;
		return 0;
	}


	public int getACCx()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, ACCX, 0);
	}

	public int getACCy()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, ACCY, 0);
	}
	public int getACCz()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, ACCZ, 0);
	}
	public int getGYROx()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, GYROX, 0);
	}
	public int getGYROy()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, GYROY, 0);
	}
	public int getGYROz()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, GYROZ, 0);
	}
	public int getMAGx()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, MAGX, 0);
	}
	public int getMAGy()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, MAGY, 0);
	}
	public int getMAGz()
	{
		if(sim)	return -473 + (int)((Math.random()*100));
		return getData(id, MAGZ, 0);
	}
	public int getDCMYaw()
	{
		if(sim)	return 287 + (int)((Math.random()*100));
		return getData(id, DCMYAW, 0);
	}


	/**
	 * Codes passed as the second getData argument to choose which reading comes back.
	 */
	private static final int DCMYAW = 15;
	private static final int DCMNICK = 16;
	private static final int DCMROLL = 17;
	private static final int ACCX = 3;
	private static final int ACCY = 4;
	private static final int ACCZ = 5;
	private static final int GYROX = 6;
	private static final int GYROY = 7;
	private static final int GYROZ = 8;
	private static final int MAGX = 9;
	private static final int MAGY = 10;
	private static final int MAGZ = 11;

	private static final int SETRAW   = 54;

	/*
	 * JNI Library load
	 */
	static {
		// This runs on first use of the class, so even constructing a Dll needs the native
		// library.
		try {
			System.loadLibrary("libMessageManagerDll");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("[JavaDLL] Native code library failed to load.\n" + e);
			// A missing library ends the whole JVM with status 1 instead of throwing to the
			// caller.
			System.exit(1);
		}
		System.out.println("[JavaDLL] load ok");
	}
}
