package com.solvavo.apm;

// An APM provider the host registers with KonyAPM.registerListener; nothing in this tree calls a member of it.
public interface IKonyAPMProvider {
}
