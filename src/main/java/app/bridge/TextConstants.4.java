package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class TextConstants extends JSLibrary {

	private static Library primaryLibrary;
	private static Library secondaryLibrary;
	private static Library auxiliaryLibrary;
	private static Library extensionLibrary;
	private static Library factoryLibraryA;
	private static Library factoryLibraryB;

	@Override
	public Object[] execute(String methodName, Object[] args) {
		Object[] os1 = null;
		// Method names are matched by reference against the interned, decoded names.
		String internedName = methodName.intern();
		if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd970c), (char) (Seed4ef7.value() ^ 0x4ef71da5), (char) (Seed4ef7.value() ^ 0x4ef71d90))) {
			os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9771), (char) (Seed4ef7.value() ^ 0x4ef71db2), (char) (Seed8ddd.value() ^ 0x8ddd97bb)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6a7), (char) (Seed5d60.value() ^ 0x5d60c6e5))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c63d), (char) (Seed4ef7.value() ^ 0x4ef71d95)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d5c), (char) (Seed5d60.value() ^ 0x5d60c6e1)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6cf), (char) (Seed4ef7.value() ^ 0x4ef71dcc), (char) (Seed5d60.value() ^ 0x5d60c6e6)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a339), (char) (Seed8ddd.value() ^ 0x8ddd97bc))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9795), (char) (Seed5d60.value() ^ 0x5d60c6e7)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97dc), (char) (Seed8ddd.value() ^ 0x8ddd97be)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c65c), (char) (Seed8ddd.value() ^ 0x8ddd97b9)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97b2), (char) (Seed1311.value() ^ 0x1311a3fe), (char) (Seed8ddd.value() ^ 0x8ddd97bb))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97dc), (char) (Seed8ddd.value() ^ 0x8ddd97a2), (char) (Seed1311.value() ^ 0x1311a355)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9707), (char) (Seed8ddd.value() ^ 0x8ddd9712), (char) (Seed8ddd.value() ^ 0x8ddd97b8)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd978d), (char) (Seed8ddd.value() ^ 0x8ddd97ba)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6e4), (char) (Seed8ddd.value() ^ 0x8ddd975b), (char) (Seed5d60.value() ^ 0x5d60c6e2))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d7b), (char) (Seed8ddd.value() ^ 0x8ddd97ba)), StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d47), (char) (Seed4ef7.value() ^ 0x4ef71da9), (char) (Seed5d60.value() ^ 0x5d60c6e4)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c655), (char) (Seed4ef7.value() ^ 0x4ef71d69), (char) (Seed5d60.value() ^ 0x5d60c6e3)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6a1), (char) (Seed1311.value() ^ 0x1311a353))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97b2), (char) (Seed5d60.value() ^ 0x5d60c6c5), (char) (Seed5d60.value() ^ 0x5d60c6e5)), StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a33d), (char) (Seed8ddd.value() ^ 0x8ddd9701), (char) (Seed8ddd.value() ^ 0x8ddd97bb)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9798), (char) (Seed1311.value() ^ 0x1311a353)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3e1), (char) (Seed5d60.value() ^ 0x5d60c6e3))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d2c), (char) (Seed8ddd.value() ^ 0x8ddd97e6), (char) (Seed5d60.value() ^ 0x5d60c6e5)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c647), (char) (Seed1311.value() ^ 0x1311a35e)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c697), (char) (Seed1311.value() ^ 0x1311a354)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71dfa), (char) (Seed8ddd.value() ^ 0x8ddd979c), (char) (Seed1311.value() ^ 0x1311a356))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c647), (char) (Seed8ddd.value() ^ 0x8ddd97bc)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97d0), (char) (Seed5d60.value() ^ 0x5d60c69d), (char) (Seed8ddd.value() ^ 0x8ddd97b8)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71dac), (char) (Seed5d60.value() ^ 0x5d60c640), (char) (Seed4ef7.value() ^ 0x4ef71d92)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97dd), (char) (Seed5d60.value() ^ 0x5d60c6eb))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71dae), (char) (Seed5d60.value() ^ 0x5d60c6ea)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97c0), (char) (Seed5d60.value() ^ 0x5d60c6e1)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3a1), (char) (Seed4ef7.value() ^ 0x4ef71d93)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d6a), (char) (Seed5d60.value() ^ 0x5d60c6bb), (char) (Seed5d60.value() ^ 0x5d60c6e0))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a33a), (char) (Seed1311.value() ^ 0x1311a357)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97ae), (char) (Seed4ef7.value() ^ 0x4ef71d4f), (char) (Seed1311.value() ^ 0x1311a350)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c65a), (char) (Seed4ef7.value() ^ 0x4ef71d99)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9791), (char) (Seed5d60.value() ^ 0x5d60c6f5), (char) (Seed1311.value() ^ 0x1311a351))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97d9), (char) (Seed8ddd.value() ^ 0x8ddd97be)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd974a), (char) (Seed5d60.value() ^ 0x5d60c66f), (char) (Seed5d60.value() ^ 0x5d60c6e7)));
			os1 = auxiliaryLibrary.execute(StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97f7), (char) (Seed8ddd.value() ^ 0x8ddd9776), (char) (Seed5d60.value() ^ 0x5d60c6e1)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d6c), (char) (Seed8ddd.value() ^ 0x8ddd9775), (char) (Seed5d60.value() ^ 0x5d60c6e4))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a3b5), (char) (Seed5d60.value() ^ 0x5d60c6ca), (char) (Seed4ef7.value() ^ 0x4ef71d96)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd972b), (char) (Seed8ddd.value() ^ 0x8ddd97ee), (char) (Seed5d60.value() ^ 0x5d60c6e4)));
			os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c686), (char) (Seed5d60.value() ^ 0x5d60c6da), (char) (Seed8ddd.value() ^ 0x8ddd97b9)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d50), (char) (Seed4ef7.value() ^ 0x4ef71d94))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a3a6), (char) (Seed5d60.value() ^ 0x5d60c6e6), (char) (Seed1311.value() ^ 0x1311a352)), StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3df), (char) (Seed1311.value() ^ 0x1311a354)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d3a), (char) (Seed1311.value() ^ 0x1311a35e)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd972e), (char) (Seed5d60.value() ^ 0x5d60c6e2))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd975d), (char) (Seed5d60.value() ^ 0x5d60c6ce), (char) (Seed1311.value() ^ 0x1311a353)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97c6), (char) (Seed8ddd.value() ^ 0x8ddd97bb)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97ee), (char) (Seed4ef7.value() ^ 0x4ef71d92)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9781), (char) (Seed4ef7.value() ^ 0x4ef71d19), (char) (Seed1311.value() ^ 0x1311a355))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d19), (char) (Seed8ddd.value() ^ 0x8ddd97be)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97ae), (char) (Seed5d60.value() ^ 0x5d60c629), (char) (Seed8ddd.value() ^ 0x8ddd97b9)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3df), (char) (Seed5d60.value() ^ 0x5d60c6e4)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97fd), (char) (Seed8ddd.value() ^ 0x8ddd97bb))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd976d), (char) (Seed4ef7.value() ^ 0x4ef71d8e), (char) (Seed5d60.value() ^ 0x5d60c6e4)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c620), (char) (Seed1311.value() ^ 0x1311a356)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd976c), (char) (Seed8ddd.value() ^ 0x8ddd97ba)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71dab), (char) (Seed5d60.value() ^ 0x5d60c6e1))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d8f), (char) (Seed1311.value() ^ 0x1311a3f7), (char) (Seed8ddd.value() ^ 0x8ddd97bb)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97f1), (char) (Seed4ef7.value() ^ 0x4ef71dc1), (char) (Seed1311.value() ^ 0x1311a355)));
			os1 = secondaryLibrary.execute(StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71de0), (char) (Seed5d60.value() ^ 0x5d60c60a), (char) (Seed8ddd.value() ^ 0x8ddd97bd)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d35), (char) (Seed1311.value() ^ 0x1311a354))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6c5), (char) (Seed5d60.value() ^ 0x5d60c662), (char) (Seed8ddd.value() ^ 0x8ddd97bf)), StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a338), (char) (Seed8ddd.value() ^ 0x8ddd97bd)));
			os1 = secondaryLibrary.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6f6), (char) (Seed5d60.value() ^ 0x5d60c695), (char) (Seed4ef7.value() ^ 0x4ef71d91)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd972e), (char) (Seed8ddd.value() ^ 0x8ddd975b), (char) (Seed5d60.value() ^ 0x5d60c6e2))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a396), (char) (Seed5d60.value() ^ 0x5d60c60b), (char) (Seed4ef7.value() ^ 0x4ef71d90)), StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d70), (char) (Seed1311.value() ^ 0x1311a3d7), (char) (Seed4ef7.value() ^ 0x4ef71d94)));
			os1 = extensionLibrary.execute(StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97ca), (char) (Seed1311.value() ^ 0x1311a333), (char) (Seed1311.value() ^ 0x1311a352)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3c2), (char) (Seed4ef7.value() ^ 0x4ef71d99))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a39d), (char) (Seed4ef7.value() ^ 0x4ef71d92)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c688), (char) (Seed1311.value() ^ 0x1311a351)));
			os1 = extensionLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd974e), (char) (Seed5d60.value() ^ 0x5d60c6ea)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97b3), (char) (Seed1311.value() ^ 0x1311a3c1), (char) (Seed1311.value() ^ 0x1311a351))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c677), (char) (Seed8ddd.value() ^ 0x8ddd973c), (char) (Seed1311.value() ^ 0x1311a355)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c663), (char) (Seed5d60.value() ^ 0x5d60c604), (char) (Seed4ef7.value() ^ 0x4ef71d93)));
			os1 = factoryLibraryB.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97d7), (char) (Seed1311.value() ^ 0x1311a351)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3b8), (char) (Seed1311.value() ^ 0x1311a355))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97a8), (char) (Seed8ddd.value() ^ 0x8ddd97b7)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97ee), (char) (Seed8ddd.value() ^ 0x8ddd97b7)));
			os1 = factoryLibraryB.execute(StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a37b), (char) (Seed8ddd.value() ^ 0x8ddd97b8)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d0e), (char) (Seed5d60.value() ^ 0x5d60c6e9), (char) (Seed4ef7.value() ^ 0x4ef71d97))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9767), (char) (Seed5d60.value() ^ 0x5d60c6e5)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d4d), (char) (Seed8ddd.value() ^ 0x8ddd97bd)));
			os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71da8), (char) (Seed5d60.value() ^ 0x5d60c69c), (char) (Seed8ddd.value() ^ 0x8ddd97be)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a30e), (char) (Seed1311.value() ^ 0x1311a349), (char) (Seed1311.value() ^ 0x1311a351))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d31), (char) (Seed8ddd.value() ^ 0x8ddd97ca), (char) (Seed4ef7.value() ^ 0x4ef71d97)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c687), (char) (Seed5d60.value() ^ 0x5d60c6e4)));
			os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6a4), (char) (Seed4ef7.value() ^ 0x4ef71de7), (char) (Seed1311.value() ^ 0x1311a351)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c60e), (char) (Seed8ddd.value() ^ 0x8ddd97e0), (char) (Seed4ef7.value() ^ 0x4ef71d90))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d02), (char) (Seed5d60.value() ^ 0x5d60c6e1)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97b4), (char) (Seed4ef7.value() ^ 0x4ef71d92)));
			os1 = factoryLibraryA.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd974c), (char) (Seed1311.value() ^ 0x1311a353)), args);
		} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6b4), (char) (Seed8ddd.value() ^ 0x8ddd97b7))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6fc), (char) (Seed5d60.value() ^ 0x5d60c6eb)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c63b), (char) (Seed8ddd.value() ^ 0x8ddd9731), (char) (Seed8ddd.value() ^ 0x8ddd97ba)));
			os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd973a), (char) (Seed5d60.value() ^ 0x5d60c6e0)), args);
		} else if (internedName == StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a36c), (char) (Seed1311.value() ^ 0x1311a397), (char) (Seed8ddd.value() ^ 0x8ddd97be))) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a336), (char) (Seed1311.value() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd971e), (char) (Seed1311.value() ^ 0x1311a352)));
			os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6d1), (char) (Seed4ef7.value() ^ 0x4ef71d37), (char) (Seed1311.value() ^ 0x1311a353)), args);
		} else if (internedName != StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a303), (char) (Seed5d60.value() ^ 0x5d60c6e0))) {
			if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c645), (char) (Seed5d60.value() ^ 0x5d60c6e0))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd972c), (char) (Seed4ef7.value() ^ 0x4ef71d9d), (char) (Seed5d60.value() ^ 0x5d60c6e6)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9771), (char) (Seed4ef7.value() ^ 0x4ef71d38), (char) (Seed5d60.value() ^ 0x5d60c6e0)));
				BridgeTasks.run(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a39b), (char) (Seed8ddd.value() ^ 0x8ddd97b9))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c687), (char) (Seed1311.value() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd977e), (char) (Seed5d60.value() ^ 0x5d60c6e4)));
				os1 = extensionLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9741), (char) (Seed8ddd.value() ^ 0x8ddd97bb)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71dca), (char) (Seed8ddd.value() ^ 0x8ddd97b8), (char) (Seed8ddd.value() ^ 0x8ddd97b9))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97ce), (char) (Seed1311.value() ^ 0x1311a357)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6b2), (char) (Seed4ef7.value() ^ 0x4ef71d31), (char) (Seed5d60.value() ^ 0x5d60c6e5)));
				os1 = BridgeOperations.resolve(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c61c), (char) (Seed4ef7.value() ^ 0x4ef71d94)), StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d2c), (char) (Seed5d60.value() ^ 0x5d60c698), (char) (Seed4ef7.value() ^ 0x4ef71d93)));
			} else if (internedName == StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a341), (char) (Seed5d60.value() ^ 0x5d60c685), (char) (Seed4ef7.value() ^ 0x4ef71d96))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a3e2), (char) (Seed5d60.value() ^ 0x5d60c668), (char) (Seed1311.value() ^ 0x1311a350)), StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d42), (char) (Seed1311.value() ^ 0x1311a327), (char) (Seed1311.value() ^ 0x1311a352)));
				BridgeOperations.prepare(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a347), (char) (Seed4ef7.value() ^ 0x4ef71d4e), (char) (Seed1311.value() ^ 0x1311a351)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9729), (char) (Seed5d60.value() ^ 0x5d60c6e2)));
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6ff), (char) (Seed1311.value() ^ 0x1311a355))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6c9), (char) (Seed5d60.value() ^ 0x5d60c6e4)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6df), (char) (Seed4ef7.value() ^ 0x4ef71d96)));
				BridgeOperations.update(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a37a), (char) (Seed8ddd.value() ^ 0x8ddd97bf)), StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3e6), (char) (Seed1311.value() ^ 0x1311a356)));
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97f1), (char) (Seed5d60.value() ^ 0x5d60c6e2))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d26), (char) (Seed4ef7.value() ^ 0x4ef71d98)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6f5), (char) (Seed8ddd.value() ^ 0x8ddd97bc)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71dae), (char) (Seed4ef7.value() ^ 0x4ef71d90)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9772), (char) (Seed1311.value() ^ 0x1311a354))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71dcd), (char) (Seed1311.value() ^ 0x1311a388), (char) (Seed1311.value() ^ 0x1311a354)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d43), (char) (Seed5d60.value() ^ 0x5d60c6e4)));
				new BridgeRequest().submit(args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d05), (char) (Seed4ef7.value() ^ 0x4ef71d75), (char) (Seed1311.value() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a354), (char) (Seed1311.value() ^ 0x1311a352)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71da3), (char) (Seed8ddd.value() ^ 0x8ddd97b8)));
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6d4), (char) (Seed1311.value() ^ 0x1311a377), (char) (Seed8ddd.value() ^ 0x8ddd97be)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97f9), (char) (Seed5d60.value() ^ 0x5d60c6eb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c660), (char) (Seed5d60.value() ^ 0x5d60c68a), (char) (Seed4ef7.value() ^ 0x4ef71d93)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c649), (char) (Seed8ddd.value() ^ 0x8ddd97be)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9759), (char) (Seed8ddd.value() ^ 0x8ddd97ba)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71deb), (char) (Seed8ddd.value() ^ 0x8ddd976a), (char) (Seed4ef7.value() ^ 0x4ef71d94))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71dfb), (char) (Seed5d60.value() ^ 0x5d60c6e5)), StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a33f), (char) (Seed8ddd.value() ^ 0x8ddd97ee), (char) (Seed8ddd.value() ^ 0x8ddd97bb)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d36), (char) (Seed8ddd.value() ^ 0x8ddd97be)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c653), (char) (Seed1311.value() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97a1), (char) (Seed5d60.value() ^ 0x5d60c6ee), (char) (Seed4ef7.value() ^ 0x4ef71d94)), StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a304), (char) (Seed5d60.value() ^ 0x5d60c697), (char) (Seed8ddd.value() ^ 0x8ddd97bb)));
				primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c653), (char) (Seed4ef7.value() ^ 0x4ef71d93)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c68b), (char) (Seed4ef7.value() ^ 0x4ef71d91))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97be), (char) (Seed1311.value() ^ 0x1311a355)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c65d), (char) (Seed4ef7.value() ^ 0x4ef71d98)));
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a323), (char) (Seed8ddd.value() ^ 0x8ddd97b0), (char) (Seed5d60.value() ^ 0x5d60c6e4)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71da0), (char) (Seed8ddd.value() ^ 0x8ddd97bb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c671), (char) (Seed1311.value() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a33d), (char) (Seed8ddd.value() ^ 0x8ddd97bd)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97e5), (char) (Seed8ddd.value() ^ 0x8ddd97b6)), args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97ca), (char) (Seed4ef7.value() ^ 0x4ef71d95)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6d9), (char) (Seed1311.value() ^ 0x1311a38e), (char) (Seed5d60.value() ^ 0x5d60c6e0)));
			} else if (internedName == StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a30f), (char) (Seed4ef7.value() ^ 0x4ef71dd7), (char) (Seed4ef7.value() ^ 0x4ef71d92))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c625), (char) (Seed1311.value() ^ 0x1311a356)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d7b), (char) (Seed4ef7.value() ^ 0x4ef71d93)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c664), (char) (Seed4ef7.value() ^ 0x4ef71d93)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6e4), (char) (Seed4ef7.value() ^ 0x4ef71dbb), (char) (Seed8ddd.value() ^ 0x8ddd97b9))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a31d), (char) (Seed1311.value() ^ 0x1311a350)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71deb), (char) (Seed4ef7.value() ^ 0x4ef71d91)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97be), (char) (Seed5d60.value() ^ 0x5d60c6e5)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6eb), (char) (Seed8ddd.value() ^ 0x8ddd979f), (char) (Seed4ef7.value() ^ 0x4ef71d95))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6d0), (char) (Seed8ddd.value() ^ 0x8ddd97bc)), StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a36b), (char) (Seed4ef7.value() ^ 0x4ef71d5f), (char) (Seed4ef7.value() ^ 0x4ef71d90)));
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71d27), (char) (Seed8ddd.value() ^ 0x8ddd974d), (char) (Seed8ddd.value() ^ 0x8ddd97bb)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9745), (char) (Seed1311.value() ^ 0x1311a3bf), (char) (Seed1311.value() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3f2), (char) (Seed8ddd.value() ^ 0x8ddd97ba)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97b7), (char) (Seed1311.value() ^ 0x1311a353)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9741), (char) (Seed4ef7.value() ^ 0x4ef71d91)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6e6), (char) (Seed1311.value() ^ 0x1311a362), (char) (Seed5d60.value() ^ 0x5d60c6e5))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9735), (char) (Seed8ddd.value() ^ 0x8ddd97b0), (char) (Seed4ef7.value() ^ 0x4ef71d90)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c690), (char) (Seed5d60.value() ^ 0x5d60c64e), (char) (Seed1311.value() ^ 0x1311a357)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d33), (char) (Seed1311.value() ^ 0x1311a356)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71dcc), (char) (Seed5d60.value() ^ 0x5d60c6fd), (char) (Seed4ef7.value() ^ 0x4ef71d93))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a329), (char) (Seed8ddd.value() ^ 0x8ddd97f0), (char) (Seed1311.value() ^ 0x1311a357)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9720), (char) (Seed1311.value() ^ 0x1311a357)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3e0), (char) (Seed1311.value() ^ 0x1311a35e)), args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71dc1), (char) (Seed4ef7.value() ^ 0x4ef71d02), (char) (Seed1311.value() ^ 0x1311a357))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6cb), (char) (Seed4ef7.value() ^ 0x4ef71db1), (char) (Seed8ddd.value() ^ 0x8ddd97bf)), StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a3bb), (char) (Seed1311.value() ^ 0x1311a332), (char) (Seed4ef7.value() ^ 0x4ef71d94)));
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9732), (char) (Seed5d60.value() ^ 0x5d60c6e3)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c61c), (char) (Seed1311.value() ^ 0x1311a350))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6b7), (char) (Seed8ddd.value() ^ 0x8ddd97bb)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71def), (char) (Seed4ef7.value() ^ 0x4ef71d95)));
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9790), (char) (Seed4ef7.value() ^ 0x4ef71de0), (char) (Seed8ddd.value() ^ 0x8ddd97bc)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9759), (char) (Seed5d60.value() ^ 0x5d60c6e5))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a36a), (char) (Seed4ef7.value() ^ 0x4ef71d97)), StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3cb), (char) (Seed4ef7.value() ^ 0x4ef71d93)));
				os1 = primaryLibrary.execute(StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c64a), (char) (Seed1311.value() ^ 0x1311a3da), (char) (Seed8ddd.value() ^ 0x8ddd97bd)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a344), (char) (Seed1311.value() ^ 0x1311a357))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d8c), (char) (Seed1311.value() ^ 0x1311a352)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c67b), (char) (Seed1311.value() ^ 0x1311a37d), (char) (Seed5d60.value() ^ 0x5d60c6e3)));
				os1 = factoryLibraryA.execute(StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9739), (char) (Seed4ef7.value() ^ 0x4ef71d00), (char) (Seed5d60.value() ^ 0x5d60c6e6)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d80), (char) (Seed4ef7.value() ^ 0x4ef71d91))) {
				os1 = primaryLibrary.execute(StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97e6), (char) (Seed8ddd.value() ^ 0x8ddd97b6)), args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9723), (char) (Seed8ddd.value() ^ 0x8ddd97b8))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d14), (char) (Seed5d60.value() ^ 0x5d60c6e6)), StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a3e4), (char) (Seed5d60.value() ^ 0x5d60c6eb), (char) (Seed5d60.value() ^ 0x5d60c6e3)));
				BridgeOperations.dispatch(args);
			} else if (internedName == StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd973a), (char) (Seed4ef7.value() ^ 0x4ef71df7), (char) (Seed8ddd.value() ^ 0x8ddd97bb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71dd1), (char) (Seed8ddd.value() ^ 0x8ddd97bb)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6da), (char) (Seed4ef7.value() ^ 0x4ef71dd8), (char) (Seed8ddd.value() ^ 0x8ddd97bb)));
				BridgeSession.getInstance().start(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6b3), (char) (Seed1311.value() ^ 0x1311a35f))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3eb), (char) (Seed4ef7.value() ^ 0x4ef71d93)), StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c681), (char) (Seed1311.value() ^ 0x1311a3c4), (char) (Seed4ef7.value() ^ 0x4ef71d95)));
				BridgeSession.getInstance().stop(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3b3), (char) (Seed8ddd.value() ^ 0x8ddd97ba))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9784), (char) (Seed8ddd.value() ^ 0x8ddd9780), (char) (Seed8ddd.value() ^ 0x8ddd97b8)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9786), (char) (Seed1311.value() ^ 0x1311a350)));
				BridgeSession.getInstance().refresh(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9754), (char) (Seed8ddd.value() ^ 0x8ddd97bd))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97b5), (char) (Seed1311.value() ^ 0x1311a35f)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9707), (char) (Seed8ddd.value() ^ 0x8ddd97bd)));
				os1 = BridgeOperations.lookup(args);
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97c8), (char) (Seed4ef7.value() ^ 0x4ef71d98))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9718), (char) (Seed8ddd.value() ^ 0x8ddd97ba)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9767), (char) (Seed4ef7.value() ^ 0x4ef71d61), (char) (Seed8ddd.value() ^ 0x8ddd97bb)));
				os1 = BridgeOperations.snapshot();
			} else if (internedName == StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71da5), (char) (Seed4ef7.value() ^ 0x4ef71db6), (char) (Seed4ef7.value() ^ 0x4ef71d93))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97d2), (char) (Seed1311.value() ^ 0x1311a357)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9798), (char) (Seed8ddd.value() ^ 0x8ddd97e9), (char) (Seed1311.value() ^ 0x1311a356)));
				BridgeOperations.reset();
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd97dc), (char) (Seed8ddd.value() ^ 0x8ddd97e4), (char) (Seed5d60.value() ^ 0x5d60c6e1)), StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a3f5), (char) (Seed1311.value() ^ 0x1311a35d), (char) (Seed5d60.value() ^ 0x5d60c6e2)));
			} else if (internedName == StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a33f), (char) (Seed1311.value() ^ 0x1311a3ca), (char) (Seed5d60.value() ^ 0x5d60c6e6))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decode("", (char) (Seed5d60.value() ^ 0x5d60c6df), (char) (Seed1311.value() ^ 0x1311a3f2), (char) (Seed5d60.value() ^ 0x5d60c6e1)), StringDecoder.decode("", (char) (Seed8ddd.value() ^ 0x8ddd9715), (char) (Seed1311.value() ^ 0x1311a35e), (char) (Seed1311.value() ^ 0x1311a351)));
				os1 = BridgeUtility.evaluate(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3ad), (char) (Seed8ddd.value() ^ 0x8ddd97bb)), StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c633), (char) (Seed1311.value() ^ 0x1311a352)));
			} else if (internedName == StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71dd5), (char) (Seed8ddd.value() ^ 0x8ddd97be))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed5d60.value() ^ 0x5d60c6ac), (char) (Seed8ddd.value() ^ 0x8ddd97bf)), StringDecoder.decode("", (char) (Seed4ef7.value() ^ 0x4ef71dc2), (char) (Seed1311.value() ^ 0x1311a3d8), (char) (Seed8ddd.value() ^ 0x8ddd97bf)));
				BridgeUtility.apply(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd9766), (char) (Seed5d60.value() ^ 0x5d60c6e5)), StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d04), (char) (Seed5d60.value() ^ 0x5d60c6e2)));
			} else if (internedName == StringDecoder.decode("", (char) (Seed1311.value() ^ 0x1311a342), (char) (Seed1311.value() ^ 0x1311a33e), (char) (Seed8ddd.value() ^ 0x8ddd97bb))) {
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71dad), (char) (Seed8ddd.value() ^ 0x8ddd97b9)), StringDecoder.decodePair("", (char) (Seed8ddd.value() ^ 0x8ddd97cb), (char) (Seed1311.value() ^ 0x1311a354)));
				BridgeUtility.clear(args);
				KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder.decodePair("", (char) (Seed4ef7.value() ^ 0x4ef71d60), (char) (Seed1311.value() ^ 0x1311a353)), StringDecoder.decodePair("", (char) (Seed1311.value() ^ 0x1311a3aa), (char) (Seed8ddd.value() ^ 0x8ddd97bd)));
			}
		}

		return os1;
	}

}
