package app.core;

/** Gives the output of a track by id and type. */
public interface OutputProvider {
    SampleOutput track(int id, int type);
}
