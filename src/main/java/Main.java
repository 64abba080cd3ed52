/**
 * Opens the native link through Dll and polls every sensor and orientation getter 3000 times,
 * about 30 times a second, printing each set of readings on one line. It then closes the link with
 * deinit. init must succeed before polling starts; if it returns non-zero, main returns without
 * ever calling deinit.
 */
public class Main {
	
	public static void main(String[] args) {
		int ret;
		
		Dll dll = new Dll();
		System.out.println("[Main] DLL ok");
		
		String dev = "com65";
		ret = dll.init(1, dev);
		if (ret != 0) {
			System.out.println("[Main] Dll init ERROR " + ret);
			return;
		} else {
			System.out.println("[Main] Dll init ok");
		}
		
		try {
			// Waits three seconds after a successful init before the first read.
			Thread.sleep(3000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}		

		double DCMNick = 0;
		double DCMRoll = 0;
		int i;
		for (i = 0; i < 3000; i ++) {
			// Stored as doubles, so nick and roll print with a trailing ".0", unlike the other
			// readings.
			DCMNick = dll.getDCMNick();
			DCMRoll = dll.getDCMRoll();
			
			int ACCx = dll.getACCx();
			int ACCy = dll.getACCy();			
			int ACCz = dll.getACCz();
			
			int GYROx = dll.getGYROx();
			int GYROy = dll.getGYROy();			
			int GYROz = dll.getGYROz();
			
			int MAGx = dll.getMAGx();
			int MAGy = dll.getMAGy();			
			int MAGz = dll.getMAGz();

			int DCMYaw = dll.getDCMYaw();
			
			System.out.println("[Main] RawSensorData " + "ACC(" + ACCx + ", " + ACCy + ", " + ACCz + ")" + " \tGYRO(" + GYROx + ", " + GYROy + ", " + GYROz + ")" + " \tMAG(" + MAGx + ", " + MAGy + ", " + MAGz + ")" + " \tDCM(" + DCMYaw + ", " + DCMNick + ", " + DCMRoll + ")");
			
			try {
				// Integer division gives 33 ms, so the 3000 iterations take at least about 99
				// seconds plus read time.
				Thread.sleep(1000/30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		System.out.println("[Main] Shutdown...");
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// A non-zero result is only reported; the program ends either way.
		ret = dll.deinit();
		if (ret != 0) {
			System.out.println("[Main] Dll deinit ERROR " + ret);
		} else {
			System.out.println("[Main] Dll deinit ok");
		}
	}
}
