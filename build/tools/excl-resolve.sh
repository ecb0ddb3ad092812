#!/bin/bash
# resolve build/excluded-sources.txt conflict by intersection of both sides
f=build/excluded-sources.txt
comm -12 <(git show :2:$f | sort) <(git show :3:$f | sort) > $f.tmp && mv $f.tmp $f && git add $f
