package com.solvavo.vm;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.Arrays;

import app.bridge.Mix64Random;
import app.bridge.HandlerWrapper;
import app.bridge.RandomGenerator;
import app.bridge.Xoroshiro128PlusRandom;
import app.bridge.XorShift128PlusRandom;
import app.bridge.NativeHandleReleaser;
import app.bridge.StringDecoder2;

public class KonyJSException extends Exception {

	
	public KonyJSException(String message){
		super(message);
		this.message = message;
		threadHandler = KonyMain.getCurrentThreadHandler();
		
	}
	
	public KonyJSException(String message, String fileName, String sourceLine,String exceptionMsg,
			int lineNum, int columnPos,String stackTrack){
		super(message);
		this.fileName = fileName;
		this.sourceLine = sourceLine;
		this.message = exceptionMsg;
		this.lineNumber = lineNum;
		this.columnPos = columnPos;
		this.stackTrack = stackTrack;
		threadHandler = KonyMain.getCurrentThreadHandler();	
	}
	
	public String stackTrace() {
		return stackTrack;
	}

	public void setJSObject(long obj) {
		this.jsObject = obj;
	}

	public long getJSObject() {
		return this.jsObject;
	}

	public void setCoreException(Throwable err) {
		this.javaException = err;
		
		if(err != null){
			StackTraceElement[] trace = err.getStackTrace();
			ArrayList<StackTraceElement> traceList = new ArrayList<StackTraceElement>(Arrays.asList(trace));
			if(stackTrack!=null){
				String[] traceLines = stackTrack.split(StringDecoder2.decodeWithThreeKeys("\u0019*", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd976a), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c608), (char)(RandomGenerator.nextInt() ^ 0x1311a354)));
				if(traceLines.length>1){
					for(String s:traceLines){
						traceList.add(parseStackTraceElement(s));
					}
				}else{
					traceList.add(parseStackTraceElement(stackTrack));
				}
			}else{
				
				
				String className;
				String methodName;
				String[] traceElements = this.fileName.split(StringDecoder2.decodeWithThreeKeys("x", (char)(RandomGenerator.nextInt() ^ 0x1311a326), (char)(RandomGenerator.nextInt() ^ 0x1311a381), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
				String fileName = this.fileName;
				int length = traceElements.length;
				if(length>1)
					fileName = traceElements[length-1];
					
				
				//Parse and retrieve class name/ method name from source line.
				String srcString  = this.sourceLine.replaceAll(StringDecoder2.decodeWithTwoKeys("dz", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ed), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)), "");
				className = StringDecoder2.decodeWithTwoKeys("#", (char)(RandomGenerator.nextInt() ^ 0x1311a3d5), (char)(RandomGenerator.nextInt() ^ 0x1311a355));
				methodName  = srcString;
				traceElements = srcString.split(StringDecoder2.decodeWithTwoKeys("j=", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ed), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
				length = traceElements.length;
				if(length>1){
					className  = traceElements[length-2];
					methodName = traceElements[length-1];
					
					if(methodName.contains(StringDecoder2.decodeWithTwoKeys("=", (char)(RandomGenerator.nextInt() ^ 0x1311a350), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb))))
						methodName = methodName.split(StringDecoder2.decodeWithThreeKeys("n9", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c628), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd979e), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)))[0];
				}
				StackTraceElement traceElement=new StackTraceElement(className, methodName, fileName, this.lineNumber);
				traceList.add(traceElement);
			
			}
			stackTraceElements = traceList.toArray(new StackTraceElement[traceList.size()]);
		}



	}

	private StackTraceElement parseStackTraceElement(String traceString) {
		String className = StringDecoder2.decodeWithTwoKeys("p", (char)(RandomGenerator.nextInt() ^ 0x1311a307), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
		String fileName = StringDecoder2.decodeWithThreeKeys("5", (char)(RandomGenerator.nextInt() ^ 0x1311a391), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ae), (char)(Mix64Random.nextInt() ^ 0x4ef71d94));
		int lineNumber=0;
		
		String[] traceElements = traceString.split(StringDecoder2.decodeWithThreeKeys("i6", (char)(RandomGenerator.nextInt() ^ 0x1311a35e), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97c4), (char)(Mix64Random.nextInt() ^ 0x4ef71d90)));
		String methodName;
		
		int length = traceElements.length;
		if(length > 1){
			methodName = traceElements[length-2];
			String[] methodLineInfo = traceElements[length-1].split(StringDecoder2.decodeWithThreeKeys("-", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c642), (char)(RandomGenerator.nextInt() ^ 0x1311a307), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
			length = methodLineInfo.length;
			if(length > 1){
				String lineNo = null; //With three or more parts, the second-to-last one holds the line number
				String fileNamePart;
				if(length > 2){
					fileNamePart  = methodLineInfo[length-3];
					lineNo = methodLineInfo[length-2];
				}
				else 
					fileNamePart  = methodLineInfo[length-2];
				
				
				if(lineNo!=null){
					try{
						lineNumber = Integer.parseInt(lineNo);
					}catch(NumberFormatException eb){
						lineNumber = 0;
					}
				}
				
				String[] fileNameParts = fileNamePart.split(StringDecoder2.decodeWithTwoKeys("_", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66c), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)));
				int len = fileNameParts.length;
				if(len > 1){
					fileName = fileNameParts[len-1];
				}else{
					fileName = fileNameParts[0];
				}
				
			}else{
				fileName = methodLineInfo[0]; 
			}
		}else{
			methodName = traceString;
		}
		
		
		
		return new StackTraceElement(className, methodName, fileName, lineNumber);
	}

	public Throwable getCoreException() {
		return javaException;
	}
	
	
	
	@Override
	public StackTraceElement[] getStackTrace() {
		if(stackTraceElements != null)
			return stackTraceElements;
		else
			return super.getStackTrace();
	}

	public @Override String toString() {
		String result = "";

		if (fileName != null) {
			result += fileName;
			result += StringDecoder2.decodeWithThreeKeys("6Q8", (char)(RandomGenerator.nextInt() ^ 0x1311a398), (char)(Mix64Random.nextInt() ^ 0x4ef71dd4), (char)(RandomGenerator.nextInt() ^ 0x1311a352));
		}

		if (lineNumber != -1) {
			result += lineNumber;
			result += StringDecoder2.decodeWithThreeKeys("\u0006", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9781), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a6), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
		}

		if (sourceLine != null) {
			result += sourceLine;
			result += StringDecoder2.decodeWithTwoKeys("b", (char)(Mix64Random.nextInt() ^ 0x4ef71dbd), (char)(RandomGenerator.nextInt() ^ 0x1311a353));
		}

		if (message != null) {
			result += message;
		}
		
		return result;
	}

	@Override
	public void finalize() throws Throwable
	{
		super.finalize();
		if(jsObject!=0 && threadHandler!=null && threadHandler.isHandlerSet()) {
				threadHandler.post(new NativeHandleReleaser(jsObject));
		}
	}

	public String fileName = null;
	public String message = null;
	public String sourceLine = null;
	public int lineNumber = -1;
	public int columnPos = -1;
	private long jsObject = 0;
	public String stackTrack = null;
	public Throwable javaException;
	private StackTraceElement[] stackTraceElements = null;
	
	public transient HandlerWrapper threadHandler = null;

}
