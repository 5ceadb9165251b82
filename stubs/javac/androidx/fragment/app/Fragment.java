// Stand-in for androidx.fragment.app.Fragment: only a parameter type in AndPermission 2.0.0's overloads,
// which javac must load to choose among them. The app is on the support library and never makes one.
// It stays out of the Kotlin compile: seeing an androidx Fragment, Kotlin's synthetic views would bind
// to it in place of the support library's.
package androidx.fragment.app;

public class Fragment {
}
