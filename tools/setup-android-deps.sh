#!/usr/bin/env bash
# Makes the project's AAR dependencies usable by plain Maven (no Gradle, no Android SDK).
#  1. installs the build extension local.android:aar-as-jar:1 (tools/aar-handler): a dependency of
#     type "aar" then resolves to <artifact>-<version>.jar and goes on the class path;
#  2. asks Maven to resolve the project's test class path; every "jar" it cannot find is an AAR
#     (androidx POMs often name AAR dependencies without <type>aar</type>);
#  3. downloads those .aar files with one Maven call and copies each AAR's classes.jar next to it
#     in the local repository as <artifact>-<version>.jar (recorded as locally installed).
# Idempotent; re-run after changing dependencies. Extra Maven flags: MVN_ARGS="-Dmaven.repo.local=..."
set -euo pipefail
PROJECT=$(cd "$(dirname "$0")/.." && pwd)
MVN=(mvn -B -Dstyle.color=never ${MVN_ARGS:-})
WORK=$(mktemp -d)
trap 'rm -rf "$WORK"' EXIT

# 1. the extension (built from tools/aar-handler, installed from a folder without a pom.xml)
(cd "$PROJECT/tools/aar-handler" && jar cf "$WORK/aar-as-jar.jar" META-INF)
(cd "$WORK" && "${MVN[@]}" -q install:install-file -Dfile=aar-as-jar.jar \
   -DgroupId=local.android -DartifactId=aar-as-jar -Dversion=1 -Dpackaging=jar)
REPO=$(cd "$WORK" && "${MVN[@]}" -q help:evaluate -Dexpression=settings.localRepository -DforceStdout | sed 's/\x1b\[[0-9;]*m//g')
echo "local repository: $REPO"

for round in 1 2 3 4 5; do
  if (cd "$PROJECT" && "${MVN[@]}" dependency:resolve -DincludeScope=test) >"$WORK/resolve.log" 2>&1; then
    echo "all dependencies resolve (round $round)"; exit 0
  fi
  # "The following artifacts could not be resolved: g:a:jar:v, ...: Could not find artifact ..." or,
  # for a single one, "Could not find artifact g:a:jar:v in central (...)"
  grep -oE 'could not be resolved: .*|Could not find artifact [^ ]+' "$WORK/resolve.log" \
    | grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[A-Za-z0-9_.+-]+' | sort -u >"$WORK/missing.txt" || true
  if [ ! -s "$WORK/missing.txt" ]; then
    echo "dependency resolution failed for another reason:" >&2; grep -E 'ERROR' "$WORK/resolve.log" >&2; exit 1
  fi
  echo "round $round: $(wc -l <"$WORK/missing.txt") jars missing; fetching them as AARs"
  # one pom listing every missing artifact as type aar, without transitives
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
    while IFS=: read -r g a _ v; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type>"
      echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done <"$WORK/missing.txt"
    echo '</dependencies></project>'
  } >"$WORK/pom.xml"
  if ! (cd "$WORK" && "${MVN[@]}" -q dependency:resolve) >"$WORK/aar.log" 2>&1; then
    echo "these are neither jars nor AARs in the registry:" >&2; grep ERROR "$WORK/aar.log" >&2; exit 1
  fi
  while IFS=: read -r g a _ v; do
    dir="$REPO/${g//.//}/$a/$v"
    if unzip -l "$dir/$a-$v.aar" | grep -qE ' libs/[^/]+\.jar$'; then
      # classes.jar plus the jars the AAR bundles in libs/ (e.g. emoji2's repackaged flatbuffers)
      rm -rf "$WORK/x" && mkdir -p "$WORK/x/classes" && unzip -q -o "$dir/$a-$v.aar" 'classes.jar' 'libs/*.jar' -d "$WORK/x"
      for j in "$WORK/x/classes.jar" "$WORK/x"/libs/*.jar; do unzip -q -o "$j" -d "$WORK/x/classes"; done
      rm -f "$WORK/x/classes/META-INF/MANIFEST.MF"
      (cd "$WORK/x/classes" && jar cf "$dir/$a-$v.jar.tmp" .)
    else
      unzip -p "$dir/$a-$v.aar" classes.jar >"$dir/$a-$v.jar.tmp"
    fi
    mv "$dir/$a-$v.jar.tmp" "$dir/$a-$v.jar"
    rm -f "$dir/$a-$v.jar.lastUpdated"
    grep -qx "$a-$v.jar>=" "$dir/_remote.repositories" 2>/dev/null || echo "$a-$v.jar>=" >>"$dir/_remote.repositories"
  done <"$WORK/missing.txt"
done
echo "still unresolved after 5 rounds:" >&2; grep ERROR "$WORK/resolve.log" >&2; exit 1
