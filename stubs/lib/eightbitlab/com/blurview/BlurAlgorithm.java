// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (the BlurView library, not served here): the
// type of the blur algorithm BlurViewFacade takes. The stand-in blurs nothing, so it has no members.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
